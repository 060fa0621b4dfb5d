/*
 * Two callbacks with no arguments, one for resume and one for pause.
 */
package app.session;

/**
 * Receives the app's resume and pause events from ActivityLifecycleTracker.
 */
public interface SessionListener {
    void onResumed();

    void onPaused();
}
