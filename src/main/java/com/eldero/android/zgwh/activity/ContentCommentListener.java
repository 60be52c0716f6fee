/*
 * Click handler on CollectionContent that opens the comment screen for the item on the current
 * pager page. It passes that item's title under "infotitle" and waits for a result with request
 * code 0.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.view.View;

import com.eldero.model.blf.ContentService;

/**
 * 功能:我的收藏
 */

class ContentCommentListener implements View.OnClickListener {
    final CollectionContent content;

    ContentCommentListener(CollectionContent content) {
        this.content = content;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("infotitle", content.collections.get(content.viewPager.getCurrentItem()).getVc_infotitle());
        // When commentNum is "0", ContentCommentary opens; any other value, null included, opens
        // ContentCommentList.
        if ("0".equals(ContentService.commentNum)) {
            intent.setClass(content, ContentCommentary.class);
        } else {
            intent.setClass(content, ContentCommentList.class);
        }
        content.startActivityForResult(intent, 0);
    }
}
