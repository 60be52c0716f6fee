/*
 * Background delay for Splash. It sleeps 18000 ms, then sends what 456 to the splash handler. An
 * interrupt during the sleep means no message is sent.
 */
package com.eldero.android.zgwh.activity;

import android.os.Message;

/**
 * 功能:欢迎页
 */
class SplashDelayThread extends Thread {
    final Splash splash;

    SplashDelayThread(Splash splash) {
        this.splash = splash;
    }

    public void run() {
        try {
            sleep(18000L);
            Message message = new Message();
            message.what = 456;
            splash.handler.sendMessage(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
