/*
 * Manages the search screen's engine-choice popup and the activity views it switches. initPopup
 * must run first: it inflates the popup layout, looks up the activity's search views, and attaches
 * one listener per button; each listener holds this object and uses its package-visible fields.
 * createPopup builds the PopupWindow once, and togglePopup shows or hides it. An engine button
 * calls loadSearchUrl to show that engine's page in the WebView. dismissPopup clears popupWindow,
 * so the next toggle builds a new window.
 */
package com.eldero.android.zgwh.activity.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.zgwh.activity.R;
import com.eldero.urls.InterfaceUrls;

public class SearchEnginePopup {

	private String searchUrl;
	private RelativeLayout topBar;
	private Activity activity;
	private View popupView;
	private Button qwjsButton;
	private Button googleButton;
	private Button baiduButton;
	private Button sanliulingButton;
	private Button cancelButton;
	/**
	 * Null until createPopup runs and again after dismissPopup. isPopupShowing and hidePopup use
	 * it without a null check, so call them only after createPopup or togglePopup.
	 */
	PopupWindow popupWindow;
	/**
	 * These views belong to the activity layout, not the popup, and are switched by loadSearchUrl
	 * and ResetSearchListener.
	 */
	WebView searchWebView;
	ListView searchList;
	ImageView backImage;
	TextView backText;
	RelativeLayout searchLayout;

	public SearchEnginePopup(Activity activity) {
		this.activity = activity;
	}

	public void initPopup() {
		LayoutInflater inflater = activity.getLayoutInflater();
		// With a null root, the inflated view is not attached to any parent; the PopupWindow
		// created later becomes its container.
		popupView = inflater.inflate(R.layout.popwin, null);
		qwjsButton = (Button) popupView.findViewById(R.id.qwjs);
		googleButton = (Button) popupView.findViewById(R.id.google);
		baiduButton = (Button) popupView.findViewById(R.id.baidu);
		sanliulingButton = (Button) popupView.findViewById(R.id.sanliuling);
		cancelButton = (Button) popupView.findViewById(R.id.cancle);

		// The activity's content view must already contain these ids, or the lookups return null.
		topBar = (RelativeLayout) activity.findViewById(R.id.search_top);
		searchWebView = (WebView) activity.findViewById(R.id.mainsearchwebview);
		searchList = (ListView) activity.findViewById(R.id.mainsearchlist);
		backImage = (ImageView) activity.findViewById(R.id.mainsearch_back);
		backText = (TextView) activity.findViewById(R.id.mainsearch_back_text);
		searchLayout = (RelativeLayout) activity
				.findViewById(R.id.searchRL01);

		qwjsButton.setOnClickListener(new ResetSearchListener(this));

		googleButton.setOnClickListener(new GoogleSearchListener(this));

		baiduButton.setOnClickListener(new BaiduSearchListener(this));

		sanliulingButton.setOnClickListener(new ThreeSixtySearchListener(this));

		cancelButton.setOnClickListener(new CancelSearchListener(this));

	}

	/**
	 * 加载所选搜索引擎的页面
	 */
	void loadSearchUrl(String tag) {
		// Hides the list and back controls and removes searchLayout from layout so the web view
		// takes the screen; ResetSearchListener reverses these changes.
		searchList.setVisibility(View.INVISIBLE);
		searchWebView.setVisibility(View.VISIBLE);
		backImage.setVisibility(View.INVISIBLE);
		backText.setVisibility(View.INVISIBLE);
		searchLayout.setVisibility(View.GONE);
		// The tag is passed unchanged, so the listeners' "Google", "baidu" and "360" reach
		// InterfaceUrls with that exact case.
		searchUrl = InterfaceUrls.getInstance().getSearchEngineUrl(tag);
		searchWebView.loadUrl(searchUrl);
		searchWebView.getSettings().setJavaScriptEnabled(true);
		searchWebView.getSettings().setLoadWithOverviewMode(true);
		searchWebView.setWebViewClient(new SameViewWebClient(this));
	}

	public void createPopup() {
		// The window is reused while non-null, so its size and animation are set only once per
		// window.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(R.style.PopupAnimation);
		}
	}

	public void togglePopup(View v) {
		createPopup();

		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(topBar, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
		} else {
			popupWindow.dismiss();
		}

	}

	public void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			// Dropping the window means the next createPopup builds a fresh one from the same
			// popupView.
			popupWindow = null;
		}
	}

	public boolean isPopupShowing() {
		return popupWindow.isShowing();
	}

	public void hidePopup() {
		popupWindow.dismiss();
	}

}
