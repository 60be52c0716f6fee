/*
 * Task for StreetView that records childView as overlayView and adds it to rootLayout. Because it
 * changes views, it must run on the UI thread. StreetViewShowRunnable relies on the overlayView
 * set here.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:街景显示
 */

class StreetViewAddViewRunnable implements Runnable {
    final StreetView streetView;
    private final View childView;

    StreetViewAddViewRunnable(StreetView streetView, View childView) {
        this.streetView = streetView;
        this.childView = childView;
    }

    public void run() {
        streetView.overlayView = childView;
        streetView.rootLayout.addView(streetView.overlayView);
    }
}
