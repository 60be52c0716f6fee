/*
 * Button handler for a JavaScript dialog from WebViewHuDong.JsDialogChromeClient. It answers the
 * page by confirming its JsResult; the owner is stored, but the click does nothing else.
 */
package com.eldero.android.zgwh.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 功能:界面基础功能——互动页
 */
class JsConfirmListener implements DialogInterface.OnClickListener {
    final WebViewHuDong.JsDialogChromeClient owner;
    private final JsResult result;

    JsConfirmListener(WebViewHuDong.JsDialogChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
