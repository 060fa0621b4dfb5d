package app.session;

import ka.l_2;

public final class SessionData {
    private final String sessionId;
    
    public SessionData(String sessionId2) {
        this.sessionId = sessionId2;
    }
    
    public final String getSessionId() {
        return this.sessionId;
    }
    
    /**
     * Equality and hashCode both depend only on sessionId, compared through l_2.a. hashCode
     * returns 0 for a null id.
     */
    public boolean equals(Object object) {
        String string;
        if (this == object) {
            return true;
        }
        SessionData sessionData;
        if (!(object instanceof SessionData)) {
            return false;
        }
        if (!l_2.a((Object)(string = this.sessionId), (Object)(string = (sessionData = (SessionData)object).sessionId))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String string = this.sessionId;
        return string == null ? 0 : string.hashCode();
    }

    public String toString() {
        return "FirebaseSessionsData(sessionId=" + this.sessionId + ')';
    }
}
