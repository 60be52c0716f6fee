/*
 * Click handler for the button that switches the ChannelOrder screen between its list and its drag
 * grid. The activity's isEditing flag picks the direction. When editing, the order is saved and
 * the screen either returns to the list (home mode) or closes. Otherwise a drag adapter is built
 * and the grid is shown. Each branch that keeps the screen open flips isEditing and the button
 * text, so consecutive clicks alternate.
 */
package com.eldero.android.zgwh.activity;

import android.graphics.Color;
import android.view.View;

import com.eldero.android.base.jmportal.adapter.ChannelDragAdapter;
import com.eldero.android.base.jmportal.adapter.ChannelListAdapter;
import com.eldero.state.AppState;

/**
 * 功能:栏目排序
 */

class ChannelOrderToggleListener implements View.OnClickListener {
    final ChannelOrder order;

    ChannelOrderToggleListener(ChannelOrder order) {
        this.order = order;
    }

    public void onClick(View v) {
        // This branch repeats the steps of ChannelOrderConfirmListener and
        // OrderDialogConfirmListener, so a change to the save-and-leave path has to be made in all
        // three.
        if (order.isEditing) {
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
        } else {
            // A fresh ChannelDragAdapter over titleList is made each time edit mode starts. The
            // grid is set up fully before it is made visible and the bottom layout is hidden.
            order.editAdapter = new ChannelDragAdapter(order, order.titleList);
            order.editAdapter.notifyDataSetChanged();
            order.dragGrid.setCacheColorHint(Color.TRANSPARENT);
            order.dragGrid.setAdapter(order.editAdapter);
            order.dragGrid.setClickable(false);
            order.dragGrid.setDropListener(order.dropListener);
            order.dragGrid.setVisibility(View.VISIBLE);
            order.bottomLayout.setVisibility(View.GONE);
            order.toggleButton.setText("确认");
            order.isEditing = true;
        }
    }
}
