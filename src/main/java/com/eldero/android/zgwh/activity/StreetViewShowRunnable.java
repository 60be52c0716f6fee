/*
 * Task that makes StreetView's overlayView visible. StreetViewAddViewRunnable must have set
 * overlayView first.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:街景显示
 */

class StreetViewShowRunnable implements Runnable {
    final StreetView streetView;

    StreetViewShowRunnable(StreetView streetView) {
        this.streetView = streetView;
    }

    public void run() {
        streetView.overlayView.setVisibility(View.VISIBLE);
    }
}
