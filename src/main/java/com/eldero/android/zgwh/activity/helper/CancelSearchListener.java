/*
 * Closes the search-engine popup without changing the engine or any visible search view.
 */
package com.eldero.android.zgwh.activity.helper;

import android.view.View;

class CancelSearchListener implements View.OnClickListener{

	final SearchEnginePopup popup;
	CancelSearchListener(SearchEnginePopup popup){
		this.popup=popup;
	}
	@Override
	public void onClick(View v) {
		popup.popupWindow.dismiss();
	}

}
