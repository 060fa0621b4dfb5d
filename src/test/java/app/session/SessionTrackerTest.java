/*
 * Checks that ActivityLifecycleTracker passes activity resume and pause on to a session listener,
 * including a resume that happened before the listener was set. Also checks that
 * ProcessDetailsProvider reports the running process.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {

    @Test
    public void trackerRelaysResumeAndPause() {
        List<String> events = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.INSTANCE);
        // This activity resumes while no listener is set, so the tracker must remember the resume.
        Robolectric.buildActivity(Activity.class).setup();
        ActivityLifecycleTracker.INSTANCE.setSessionListener(new SessionListener() {
            @Override
            public void onResumed() {
                events.add("resumed");
            }

            @Override
            public void onPaused() {
                events.add("paused");
            }
        });
        // A second activity resumes and then pauses with the listener in place, giving the last
        // two events.
        Robolectric.buildActivity(Activity.class).setup().pause();
        // The resume seen before the listener came is replayed once.
        assertEquals(List.of("resumed", "resumed", "paused"), events);
    }

    @Test
    public void providerGivesTheProcessDetails() {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric the app runs in its default process, so the pid and the process name
        // match the current ones.
        ProcessDetails current = ProcessDetailsProvider.INSTANCE.getCurrentProcessDetails(app);
        assertEquals(Process.myPid(), current.getPid());
        assertEquals(app.getApplicationInfo().processName, current.getProcessName());
        assertTrue(current.isDefaultProcess());
    }
}
