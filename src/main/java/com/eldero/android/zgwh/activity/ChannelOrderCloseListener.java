/*
 * Dialog button handler that closes the ChannelOrder screen. Whichever button index arrives, it
 * calls finish on the activity it was built with.
 */
package com.eldero.android.zgwh.activity;

import android.content.DialogInterface;

/**
 * 功能:栏目排序
 */

class ChannelOrderCloseListener implements DialogInterface.OnClickListener {
    final ChannelOrder order;

    ChannelOrderCloseListener(ChannelOrder order) {
        this.order = order;
    }

    public void onClick(DialogInterface dialog, int which) {
        order.finish();
    }
}
