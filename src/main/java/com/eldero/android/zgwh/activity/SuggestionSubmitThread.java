/*
 * Background submit of the Suggestion text. It checks the input and then the network, sends the
 * text to the feedback address from InterfaceUrls, and stores the reply's operate value in
 * submitResult. It then posts a result code to the screen's handler, where SuggestionResultHandler
 * turns it into a toast. Each run sends exactly one message.
 */
package com.eldero.android.zgwh.activity;

import android.os.Message;

import com.eldero.urls.InterfaceUrls;
import com.eldero.platform.util.HttpUtils;
import com.eldero.platform.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:我的建议
 */

class SuggestionSubmitThread extends Thread {
    final SuggestionSubmitListener submitListener;

    SuggestionSubmitThread(SuggestionSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void run() {
        // One Message serves whichever path runs, and its what stays 0 unless a path sets it.
        Message message = new Message();
        String content = submitListener.suggestion.suggestEdit.getText().toString();
        // Only a fully empty string counts as no input, so text made only of spaces is still sent.
        if ("".equals(content)) {
            message.what = 222;
            submitListener.suggestion.handler.sendMessage(message);
        } else if (!NetworkUtils.isNetworkAvailable(submitListener.suggestion)) {
            message.what = 333;
            submitListener.suggestion.handler.sendMessage(message);
        } else {
            String result = HttpUtils.request(InterfaceUrls.getInstance().getFeedbackUrl(content));
            try {
                // A null or empty reply, one that fails to parse or lacks operate keeps what 0,
                // which the handler shows as a failure.
                if (!"".equals(result) && result != null) {
                    JSONObject object = new JSONObject(result);
                    // submitResult is written before the message is sent, so the handler reads the
                    // new value.
                    submitListener.suggestion.submitResult = object.getString("operate");
                    message.what = 111;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            submitListener.suggestion.handler.sendMessage(message);
        }
    }
}
