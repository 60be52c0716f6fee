/*
 * Starts voice input for the search screen, giving the helper searchEdit, the field the search
 * button reads its keyword from.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

import com.eldero.android.zgwh.activity.helper.VoiceInputListener;

class ColumnSearchFilterListener implements View.OnClickListener {
	private final ColumnSearch search;

	ColumnSearchFilterListener(ColumnSearch search) {
		this.search = search;
	}

	@Override
	public void onClick(View v) {
		new VoiceInputListener(search,search.searchEdit).startListening();
	}
}
