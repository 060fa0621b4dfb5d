/*
 * Launcher-style screen that shows a ready interstitial both on entry and on back. Its grid button
 * opens StyleChooserActivity with no type extra, so the chooser falls back to regular grids (101).
 * It then finishes itself, so back from the chooser does not return here.
 */
package com.km.photogridbuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ads.AdManager;

public class StartScreen extends Activity {

    @Override
    public void onBackPressed(){

        if( AdManager.isAdReady(getApplication()) ) {
            AdManager.showAd(this);
        }

        super.onBackPressed();


    }

    public void onClickBack(View view){
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);

        if( AdManager.isAdReady(getApplication()) ) {
            AdManager.showAd(this);
        }

    }

    public void onGridCollages(View view) {
        Intent intent = new Intent().setClass(this, StyleChooserActivity.class);
        this.startActivity(intent);
        finish();
    }

}
