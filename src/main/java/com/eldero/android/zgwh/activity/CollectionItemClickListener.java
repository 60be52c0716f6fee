/*
 * Opens CollectionContent for a tapped saved item. It passes the whole list, the tapped position
 * and page, and waits for a result with request code 3.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 功能:我的收藏
 */

class CollectionItemClickListener implements AdapterView.OnItemClickListener {
    final Collection collection;

    CollectionItemClickListener(Collection collection) {
        this.collection = collection;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("colinfolist", collection.collectionList);
        // The extra key is "positon", and the receiving screen has to read it under that exact
        // key.
        intent.putExtra("positon", position);
        intent.putExtra("count", collection.page);
        intent.setClass(collection, CollectionContent.class);
        collection.startActivityForResult(intent, 3);
    }
}
