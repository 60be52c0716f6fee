/*
 * Message handler for the ChannelOrder screen. A message with what 456 makes it call refreshOrder
 * on the activity; every other code goes only to the base Handler.
 */
package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 功能:栏目排序
 */

class ChannelOrderRefreshHandler extends Handler {
    final ChannelOrder order;

    ChannelOrderRefreshHandler(ChannelOrder order) {
        this.order = order;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 456) {
            order.refreshOrder();
        }
        super.handleMessage(msg);
    }
}
