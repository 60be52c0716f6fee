package com.eldero.android.zgwh.activity.helper;

import android.view.View;

import com.eldero.android.zgwh.activity.MainSearch;

class BaiduSearchListener implements View.OnClickListener{
	final SearchEnginePopup popup;
	BaiduSearchListener(SearchEnginePopup popup){
		this.popup=popup;

	}

	@Override
	public void onClick(View v) {
		// Lowercase tag "baidu" selects the engine URL and is stored in MainSearch.defaultEngine.
		popup.loadSearchUrl("baidu");
		MainSearch.defaultEngine="baidu";
		popup.popupWindow.dismiss();
	}

}
