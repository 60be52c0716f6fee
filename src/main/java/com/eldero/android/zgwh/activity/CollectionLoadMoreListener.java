/*
 * Click handler for the list footer on the Collection screen. It swaps the footer text for a
 * progress indicator, then calls loadMore. CollectionUpdateHandler puts the text back when another
 * full batch arrives.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:我的收藏
 */

class CollectionLoadMoreListener implements View.OnClickListener {
    final Collection collection;

    CollectionLoadMoreListener(Collection collection) {
        this.collection = collection;
    }

    public void onClick(View v) {
        collection.footText.setVisibility(View.GONE);
        collection.footProgress.setVisibility(View.VISIBLE);
        collection.loadMore();
    }
}
