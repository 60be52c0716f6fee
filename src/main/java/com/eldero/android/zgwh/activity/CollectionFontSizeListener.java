/*
 * Click handler on the CollectionContent screen that opens SettingService's font size dialog. Its
 * button handler is a ContentFontSizeDialogListener made once in the constructor.
 */
package com.eldero.android.zgwh.activity;

import android.content.DialogInterface;
import android.view.View;

import com.eldero.model.blf.SettingService;

/**
 * 功能:我的收藏
 */

class CollectionFontSizeListener implements View.OnClickListener {
    final CollectionContent content;
    DialogInterface.OnClickListener fontListener;
    android.support.v4.view.ViewPager.OnPageChangeListener popSizeListener;

    CollectionFontSizeListener(CollectionContent content) {
        this.content = content;
        // The dialog handler is given this listener as its parent so that it can reach content and
        // its pager.
        fontListener = new ContentFontSizeDialogListener(this);
    }

    void setPopSizeListener(android.support.v4.view.ViewPager.OnPageChangeListener listener) {
        popSizeListener = listener;
    }

    public void onClick(View v) {
        new SettingService().showFontSizeDialog(content, fontListener);
    }
}
