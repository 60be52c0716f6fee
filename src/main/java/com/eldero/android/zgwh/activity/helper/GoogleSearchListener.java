package com.eldero.android.zgwh.activity.helper;

import android.view.View;

import com.eldero.android.zgwh.activity.MainSearch;

class GoogleSearchListener implements View.OnClickListener{
	
	final SearchEnginePopup popup;
	GoogleSearchListener(SearchEnginePopup popup){
		this.popup=popup;
		
	}

	@Override
	public void onClick(View v) {
		// The tag selects the engine URL, and the same tag is stored in MainSearch.defaultEngine.
		popup.loadSearchUrl("Google");
		MainSearch.defaultEngine="Google";
		popup.popupWindow.dismiss();
		
	}

}
