/*
 * Handles two message codes for the Collection screen. Code 123 shows or hides the empty views
 * according to the list size. Code 456 fetches more saved items with getCollections(0, page),
 * appends them and decides whether the load-more footer stays.
 */
package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 功能:我的收藏
 */

class CollectionUpdateHandler extends Handler {
    final Collection collection;

    CollectionUpdateHandler(Collection collection) {
        this.collection = collection;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 123) {
            if (collection.collectionList.size() > 0) {
                collection.emptyView.setVisibility(View.GONE);
                collection.emptyText.setVisibility(View.GONE);
            } else {
                collection.emptyView.setVisibility(View.VISIBLE);
                collection.emptyText.setVisibility(View.VISIBLE);
            }
        } else if (msg.what == 456) {
            collection.newCollections = collection.collectionService.getCollections(0, collection.page);
            if (collection.newCollections.size() > 0) {
                // The footer is removed before rows are added, so it is never attached twice.
                collection.listView.removeFooterView(collection.footView);
                collection.collectionList.addAll(collection.newCollections);
                collection.adapter.notifyDataSetChanged();
                // A batch whose size is a multiple of 20 means more may follow. For example, 20
                // rows keeps the footer with its text shown again, while 13 rows or an empty batch
                // drops the footer.
                if (collection.newCollections.size() % 20 == 0) {
                    collection.footText.setVisibility(View.VISIBLE);
                    collection.footProgress.setVisibility(View.GONE);
                    collection.listView.addFooterView(collection.footView);
                } else {
                    collection.listView.removeFooterView(collection.footView);
                }
            } else {
                collection.listView.removeFooterView(collection.footView);
            }
        }
        super.handleMessage(msg);
    }
}
