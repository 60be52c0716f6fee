/*
 * Makes every link clicked in the engine web view load in that same WebView.
 */
package com.eldero.android.zgwh.activity.helper;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SameViewWebClient extends WebViewClient{

	final SearchEnginePopup popup;
	public SameViewWebClient(SearchEnginePopup popup){
		this.popup=popup;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after the explicit load marks the URL as handled here, so the system does
		// not hand it to another app.
		view.loadUrl(url);
		return true;
	}

}
