/*
 * Counts app launches in private preferences and decides how to leave the splash screen. The first
 * two launches go straight to MainActivity; later ones wait for an interstitial to close or for a
 * 5 second timeout, whichever comes first. The navigated flag ensures MainActivity is opened only
 * once.
 */
package com.km.photogridbuilder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;

public class SplashScreen extends AppCompatActivity implements AdManager.AdCloseListener {
    private int launchNumber;
    private final int splashDelayMs = 5000;

    private boolean navigated = false;


    /**
     * Uses commit so the new count is written before it is returned. The key lives in the
     * preferences file named after app_name, and a fresh install starts at 0, so the first launch
     * returns 1.
     */
    private int incrementLaunchCount() {
        int result;
        SharedPreferences appPrefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        result = appPrefs.getInt("launchNumber", 0);
        result += 1;
        SharedPreferences.Editor editor = appPrefs.edit();
        editor.putInt("launchNumber", result);
        editor.commit();
        return result;
    }

    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("launchNumber", launchNumber);
        navigated = true;
        startActivity(intent);
        finish();
    }

    @Override
    public void onAdClosed() {
        if(!navigated) {
            openMainActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        launchNumber = incrementLaunchCount();
        // Launches 1 and 2 set up ads without a close listener and move on at once.
        if(launchNumber < 3) {
            AdManager.initAds(null, this.getApplication());
            openMainActivity();
        } else {
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    if(!navigated) {
                        openMainActivity();
                    }
                }
            }, splashDelayMs);
            // Launches 3 to 5 get a 45000 ms ad interval, and launch 6 onward gets 30000 ms.
            AdManager.adIntervalMs = launchNumber > 5 ? 30000 : 45000;
            AdManager.initAds(this, this.getApplication());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
