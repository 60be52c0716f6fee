/*
 * Shows the outcome of a suggestion submit as a short toast, based on the code
 * SuggestionSubmitThread sends. Code 222 means empty input, 333 means no network, and 111 follows
 * a parsed reply.
 */
package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 功能:我的建议
 */

class SuggestionResultHandler extends Handler {
    final Suggestion suggestion;

    SuggestionResultHandler(Suggestion suggestion) {
        this.suggestion = suggestion;
    }

    public void handleMessage(Message message) {
        if (message.what == 222) {
            Toast.makeText(suggestion, "您还没有输入内容", Toast.LENGTH_SHORT).show();
        } else if (message.what == 333) {
            Toast.makeText(suggestion, suggestion.getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
        } else if (message.what == 111 && "success".equals(suggestion.submitResult)) {
            Toast.makeText(suggestion, "提交成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(suggestion, "提交失败", Toast.LENGTH_SHORT).show();
        }
        super.handleMessage(message);
    }
}
