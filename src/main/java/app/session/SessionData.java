/*
 * Wraps one session id, which may be null, as a value object whose equality and hash depend on the
 * id alone.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class SessionData {
    private final String sessionId;
    
    public SessionData(String sessionId) {
        this.sessionId = sessionId;
    }
    
    public final String getSessionId() {
        return this.sessionId;
    }
    
    /**
     * Equality and hashCode both depend only on sessionId, compared through Intrinsics.areEqual. hashCode
     * returns 0 for a null id.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SessionData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sessionId, ((SessionData)object).sessionId)) {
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
