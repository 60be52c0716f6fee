package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:我的收藏
 */

class CollectionCloseListener implements View.OnClickListener {
    final Collection collection;

    CollectionCloseListener(Collection collection1) {
        collection = collection1;
    }

    public void onClick(View v) {
        collection.finish();
    }
}
