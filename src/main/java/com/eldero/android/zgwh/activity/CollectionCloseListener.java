/*
 * Click handler that closes the Collection screen by calling finish on it, whatever view was
 * clicked.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:我的收藏
 */

class CollectionCloseListener implements View.OnClickListener {
    final Collection collection;

    CollectionCloseListener(Collection collection) {
        this.collection = collection;
    }

    public void onClick(View v) {
        collection.finish();
    }
}
