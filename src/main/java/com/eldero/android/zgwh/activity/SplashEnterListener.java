/*
 * Click handler that leaves Splash. It clears shouldAdvance, starts HometabActivity and finishes
 * the splash screen.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.view.View;

/**
 * 功能:点击进入首页
 */

class SplashEnterListener implements View.OnClickListener {
    final Splash splash;

    SplashEnterListener(Splash splash) {
        this.splash = splash;
    }

    public void onClick(View view) {
        Intent goEnter = new Intent();
        splash.shouldAdvance = false;
        // Both values of isFirstRun open HometabActivity.
        if (splash.isFirstRun) {
            goEnter.setClass(splash, HometabActivity.class);
        } else {
            goEnter.setClass(splash, HometabActivity.class);
        }
        splash.startActivity(goEnter);
        splash.finish();
    }
}
