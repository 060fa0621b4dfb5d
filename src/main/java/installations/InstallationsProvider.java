package installations;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

public interface InstallationsProvider {
    Task<String> getId();

    /**
     * Both methods return Task wrappers instead of plain values.
     */
    Task<InstallationTokenResult> getAuthToken(boolean forceRefresh);
}
