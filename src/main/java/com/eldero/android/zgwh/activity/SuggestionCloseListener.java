/*
 * Click handler that closes the Suggestion screen by calling finish on it.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

/**
 * 功能:我的建议
 */

class SuggestionCloseListener implements View.OnClickListener {
    final Suggestion suggestion;

    SuggestionCloseListener(Suggestion suggestion) {
        this.suggestion = suggestion;
    }

    public void onClick(View v) {
        suggestion.finish();
    }
}
