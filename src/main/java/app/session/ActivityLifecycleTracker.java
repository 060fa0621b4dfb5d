/*
 * Forwards activity pause and resume callbacks to one static SessionListener, and does nothing for
 * the other lifecycle events beyond null checks on their arguments. A resume that arrives before
 * any listener exists is remembered and replayed once to the next listener set. A pause with no
 * listener is simply dropped.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    
    private static SessionListener sessionListener;
    
    // Set when an activity resumed before a listener was registered.
    private static boolean pendingResume;
    
    private ActivityLifecycleTracker() {
    }
    
    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
    
    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
    
    /**
     * Passing null unregisters the listener. A new listener gets onResumed at once only if a
     * resume was missed earlier.
     */
    public final void setSessionListener(SessionListener listener) {
        sessionListener = listener;
        if (listener != null && pendingResume) {
            pendingResume = false;
            listener.onResumed();
        }
    }
    
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Read into a local so the null check and the call use the same listener.
        SessionListener listener = sessionListener;
        if (listener != null) {
            listener.onPaused();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        SessionListener listener = sessionListener;
        if (listener != null) {
            listener.onResumed();
        } else {
            // Several missed resumes collapse into a single replay.
            pendingResume = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }
}
