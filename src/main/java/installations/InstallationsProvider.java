package installations;

import q4.j_2;

public interface InstallationsProvider {
    j_2<String> getId();

    /**
     * Both methods return j_2 wrappers instead of plain values.
     */
    j_2<com.google.firebase.installations.g_2> getAuthToken(boolean forceRefresh);
}
