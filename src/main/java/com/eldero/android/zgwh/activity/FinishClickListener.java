/*
 * Click listener that closes the AuthPage it was built with, whatever view was clicked.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final AuthPage owner;

	FinishClickListener(AuthPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.finish();
	}

}
