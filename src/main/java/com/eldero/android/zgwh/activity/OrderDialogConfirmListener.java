/*
 * Confirm handler for OrderDialog that acts on the ChannelOrder held in owner.order. It saves the
 * order through orderService. In home mode it then takes the screen out of drag editing and back
 * to the list; in any other mode it sets AppState.exitFlag and closes the screen.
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

class OrderDialogConfirmListener implements DialogInterface.OnClickListener {
    final OrderDialog owner;

    OrderDialogConfirmListener(OrderDialog owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        // These are the same steps as ChannelOrderConfirmListener and the editing branch of
        // ChannelOrderToggleListener. setupListView runs after the new adapter is attached, and
        // isEditing is cleared last so the next toggle click starts editing again.
        if (owner.order.mode.equals("home")) {
            owner.order.orderService.orderRes(owner.order.orderList);
            owner.order.orderAdapter = new ChannelListAdapter(owner.order, owner.order.titleList, owner.order.orderList, owner.order.imageList);
            owner.order.orderAdapter.notifyDataSetChanged();
            owner.order.listView.setCacheColorHint(Color.TRANSPARENT);
            owner.order.listView.setAdapter(owner.order.orderAdapter);
            owner.order.setupListView(owner.order.listView);
            owner.order.dragGrid.setVisibility(View.GONE);
            owner.order.bottomLayout.setVisibility(View.VISIBLE);
            owner.order.toggleButton.setText("排序");
            owner.order.isEditing = false;
        } else {
            owner.order.orderService.orderRes(owner.order.orderList);
            AppState.exitFlag = true;
            owner.order.finish();
        }
    }
}
