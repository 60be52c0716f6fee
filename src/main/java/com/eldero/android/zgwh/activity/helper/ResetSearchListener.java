/*
 * Returns the search screen to its built-in mode: sets the engine to "QWJS", hides the engine web
 * view and result list, and shows the back controls and search layout, reversing what
 * loadSearchUrl changed.
 */
package com.eldero.android.zgwh.activity.helper;

import android.view.View;

import com.eldero.android.zgwh.activity.MainSearch;

class ResetSearchListener implements View.OnClickListener{

	final SearchEnginePopup popup;
	ResetSearchListener(SearchEnginePopup popup){
		this.popup=popup;
	}
	@Override
	public void onClick(View v) {
		MainSearch.defaultEngine="QWJS";
		popup.searchWebView.setVisibility(View.INVISIBLE);
		popup.searchList.setVisibility(View.INVISIBLE);
		popup.backImage.setVisibility(View.VISIBLE);
		popup.backText.setVisibility(View.VISIBLE);
		popup.searchLayout.setVisibility(View.VISIBLE);
		popup.popupWindow.dismiss();
	}

}
