/*
 * Button handler for a JavaScript dialog shown by WebViewHuDong.JsDialogChromeClient. It confirms
 * the page's pending JsResult. When the dialog title is "回到首页", it also closes the owner's
 * activity.
 */
package com.eldero.android.zgwh.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 功能:界面基础功能——互动页
 */
class JsConfirmHomeListener implements DialogInterface.OnClickListener {
    final WebViewHuDong.JsDialogChromeClient owner;
    private final JsResult result;
    private final String title;

    JsConfirmHomeListener(WebViewHuDong.JsDialogChromeClient owner, JsResult result, String title) {
        this.owner = owner;
        this.result = result;
        this.title = title;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Confirm runs first, so the page's dialog call is answered even when the activity then
        // finishes.
        result.confirm();
        if ("回到首页".equals(title)) {
            owner.activity.finish();
        }
    }
}
