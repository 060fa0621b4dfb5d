/*
 * Builds a data store name and a settings store name once, at class load, by embedding the current
 * process name in each. Each process therefore gets its own pair of names.
 */
package app.session;

import android.util.Base64;

import kotlin.text.StringsKt;

public final class SessionKeys {
    public static final SessionKeys INSTANCE = new SessionKeys();
    /**
     * URL_SAFE avoids '/' and '+', which would not suit a store name, and NO_WRAP keeps the
     * encoding on a single line.
     */
    private static final String encodedProcessName = Base64.encodeToString(StringsKt.encodeToByteArray(ProcessDetailsProvider.INSTANCE.getProcessName()), Base64.URL_SAFE | Base64.NO_WRAP);
    private static final String dataStoreName = "firebase_session_" + encodedProcessName + "_data";
    private static final String settingsStoreName = "firebase_session_" + encodedProcessName + "_settings";

    private SessionKeys() {
    }

    public final String getDataStoreName() {
        return dataStoreName;
    }

    public final String getSettingsStoreName() {
        return settingsStoreName;
    }
}
