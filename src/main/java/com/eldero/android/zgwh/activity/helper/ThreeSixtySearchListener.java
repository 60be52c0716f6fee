package com.eldero.android.zgwh.activity.helper;

import android.view.View;

import com.eldero.android.zgwh.activity.MainSearch;

class ThreeSixtySearchListener implements View.OnClickListener{
	final SearchEnginePopup popup;
	ThreeSixtySearchListener(SearchEnginePopup popup){
		this.popup=popup;

	}

	@Override
	public void onClick(View v) {
		// Tag "360" selects the engine URL and is stored in MainSearch.defaultEngine.
		popup.loadSearchUrl("360");
		MainSearch.defaultEngine="360";
		popup.popupWindow.dismiss();
	}

}
