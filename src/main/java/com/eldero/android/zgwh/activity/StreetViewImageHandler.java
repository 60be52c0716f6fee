/*
 * Handler for StreetView that shows the Bitmap in msg.obj in imageView for every message, whatever
 * its what. obj must be a Bitmap or null.
 */
package com.eldero.android.zgwh.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 功能:街景图片显示
 */

class StreetViewImageHandler extends Handler {
    final StreetView streetView;

    StreetViewImageHandler(StreetView streetView) {
        this.streetView = streetView;
    }

    public void handleMessage(Message msg) {
        streetView.imageView.setImageBitmap((Bitmap) msg.obj);
    }
}
