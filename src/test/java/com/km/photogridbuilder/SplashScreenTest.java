/*
 * Tests the splash screen's launch count. The first two launches open the home screen at once and
 * pass the count as "launchNumber". Later launches start nothing until five seconds of main-looper
 * time have passed, and onAdClosed after that must not open home a second time.
 */
package com.km.photogridbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private SplashScreen launch() {
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    @Test
    public void theFirstTwoLaunchesOpenTheHomeScreenAtOnce() {
        // Both launches run in one test, so the second reads the count the first stored: launch 1
        // passes 1 and launch 2 passes 2.
        for (int launch = 1; launch <= 2; launch++) {
            SplashScreen splash = launch();
            Intent home = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(launch, home.getIntExtra("launchNumber", 0));
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void laterLaunchesWaitForTheTimeoutAndOpenTheHomeScreenOnce() {
        // Presets the count to 2 in the preferences named after app_name, so this launch is the
        // third.
        RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getString(R.string.app_name), Context.MODE_PRIVATE)
                .edit().putInt("launchNumber", 2).commit();
        SplashScreen splash = launch();
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advances the paused main looper by five seconds, running the delayed start that the
        // check above showed had not happened yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(3, home.getIntExtra("launchNumber", 0));
        // After the timeout has already opened home, a late ad close must start nothing more.
        splash.onAdClosed();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
