/*
 * Font size dialog handler for CollectionContent. It sets the shared CSS font size that
 * ContentWebPagerAdapter uses, then reattaches the pager adapter so the pages render with the new
 * size.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.eldero.android.base.jmportal.adapter.ContentWebPagerAdapter;

/**
 * 功能:我的收藏
 */

class ContentFontSizeDialogListener implements DialogInterface.OnClickListener {
    final CollectionFontSizeListener parent;

    ContentFontSizeDialogListener(CollectionFontSizeListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences sharedpreferences = parent.content.getSharedPreferences("weimenhu", Activity.MODE_PRIVATE);
        // The stored "font_pos" preference wins, and the clicked index which is used only when
        // nothing is stored. For example, a stored 2 gives "17px". A value outside 0 to 3 leaves
        // the previous size in place.
        switch (sharedpreferences.getInt("font_pos", which)) {
            case 0:
                ContentWebPagerAdapter.fontSize = "22px";
                break;

            case 1:
                ContentWebPagerAdapter.fontSize = "19px";
                break;

            case 2:
                ContentWebPagerAdapter.fontSize = "17px";
                break;

            case 3:
                ContentWebPagerAdapter.fontSize = "15px";
                break;
            default:
                break;
        }
        // Setting the adapter again rebuilds the pages and resets the pager position, so
        // startIndex is set straight after.
        parent.content.viewPager.setAdapter(parent.content.pagerAdapter);
        parent.content.viewPager.setCurrentItem(parent.content.startIndex);
    }
}
