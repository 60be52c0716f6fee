package com.eldero.android.zgwh.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 功能:我的收藏
 */

class CollectionItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Collection collection;

    CollectionItemLongClickListener(Collection collection) {
        this.collection = collection;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        collection.showDeleteDialog(collection.collectionList.get(position), position);
        // The long press is consumed, so the normal item click does not fire as well.
        return true;
    }
}
