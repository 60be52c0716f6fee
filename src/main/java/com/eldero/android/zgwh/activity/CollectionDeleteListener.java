/*
 * Confirm handler of the delete dialog on the Collection screen. It removes one saved item from
 * the shown list and deletes the stored record through collectionService.
 */
package com.eldero.android.zgwh.activity;

import android.content.DialogInterface;
import android.os.Message;

import com.eldero.model.entity.CollectionEntity;

/**
 * 功能:我的收藏
 */

class CollectionDeleteListener implements DialogInterface.OnClickListener {
    final Collection collection;
    private final int position;
    private final CollectionEntity entity;

    CollectionDeleteListener(Collection collection, int position, CollectionEntity entity) {
        this.collection = collection;
        this.position = position;
        this.entity = entity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // position and entity are fixed when the dialog is built. The row is removed by position,
        // while the record is deleted by the entity's id. The 123 message lets
        // CollectionUpdateHandler show the empty view once the last row is gone.
        collection.collectionList.remove(position);
        collection.adapter.notifyDataSetChanged();
        Message message = new Message();
        message.what = 123;
        collection.updateHandler.sendMessage(message);
        System.out.println("打印收藏信息ID=========>" + entity.getI_id());
        collection.collectionService.delCollection(String.valueOf(entity.getI_id()));
        dialog.dismiss();
    }
}
