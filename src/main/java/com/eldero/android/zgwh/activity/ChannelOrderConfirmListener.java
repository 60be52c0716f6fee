/*
 * Confirm handler for the ChannelOrder dialog. It saves the current order through orderService. In
 * home mode it then takes the screen out of drag editing and back to the list; in any other mode
 * it sets AppState.exitFlag and closes the screen.
 */
package com.eldero.android.zgwh.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.eldero.android.base.jmportal.adapter.ChannelListAdapter;
import com.eldero.state.AppState;

/**
 * 功能:栏目排序
 */

class ChannelOrderConfirmListener implements DialogInterface.OnClickListener {
    final ChannelOrder order;

    ChannelOrderConfirmListener(ChannelOrder order) {
        this.order = order;
    }

    public void onClick(DialogInterface dialog, int which) {
        // mode must be non-null. Only the exact value "home" keeps the screen open and rebuilds
        // the list with a new ChannelListAdapter. isEditing is cleared last, so the next toggle
        // click enters edit mode again.
        if (order.mode.equals("home")) {
            order.orderService.orderRes(order.orderList);
            order.orderAdapter = new ChannelListAdapter(order, order.titleList, order.orderList, order.imageList);
            order.orderAdapter.notifyDataSetChanged();
            order.listView.setCacheColorHint(Color.TRANSPARENT);
            order.listView.setAdapter(order.orderAdapter);
            order.setupListView(order.listView);
            order.dragGrid.setVisibility(View.GONE);
            order.bottomLayout.setVisibility(View.VISIBLE);
            order.toggleButton.setText("排序");
            order.isEditing = false;
        } else {
            order.orderService.orderRes(order.orderList);
            AppState.exitFlag = true;
            order.finish();
        }
    }
}
