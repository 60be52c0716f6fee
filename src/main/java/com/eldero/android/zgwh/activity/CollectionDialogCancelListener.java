/*
 * Dialog button handler that closes the Collection screen. Any button it is attached to calls
 * finish, whatever its index.
 */
package com.eldero.android.zgwh.activity;

import android.content.DialogInterface;

/**
 * 功能:我的收藏
 */

class CollectionDialogCancelListener implements DialogInterface.OnClickListener {
    final Collection collection;

    CollectionDialogCancelListener(Collection collection) {
        this.collection = collection;
    }

    public void onClick(DialogInterface dialog, int which) {
        collection.finish();
    }
}
