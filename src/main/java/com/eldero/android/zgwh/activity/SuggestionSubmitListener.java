/*
 * Click handler that starts a new SuggestionSubmitThread on every click, so each tap submits the
 * current text again.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:我的建议
 */

class SuggestionSubmitListener implements View.OnClickListener {
    final Suggestion suggestion;

    SuggestionSubmitListener(Suggestion suggestion) {
        this.suggestion = suggestion;
    }

    public void onClick(View v) {
        new SuggestionSubmitThread(this).start();
    }
}
