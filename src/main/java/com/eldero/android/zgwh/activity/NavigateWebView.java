/*
 * Opens the URL passed as the "askUrl" extra in a WebView with JavaScript, DOM storage, zoom and
 * wide-viewport layout turned on, and wires back, forward and home buttons to listeners that
 * receive this activity.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

public class NavigateWebView extends Activity {

	WebView webView;

	private Button goBackButton;
	private Button forwardButton;
	private Button homeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newmarkpio);
		webView = (WebView) findViewById(R.id.webView);
		goBackButton = (Button) findViewById(R.id.hudong_goback);
		forwardButton = (Button) findViewById(R.id.hudong_foword);
		homeButton = (Button) findViewById(R.id.hudong_back);

		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true); // 自适应屏幕大小
		// Default font size 17 with transparent background and no vertical scrollbar.
		webView.getSettings().setDefaultFontSize(17);
		webView.getSettings().setLoadsImagesAutomatically(true) ;
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);

		// 设置既可以长按弹出菜单
		webView.setLongClickable(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true); // 自适应屏幕大小
		webView.getSettings().setBuiltInZoomControls(true); // 设置可以支持缩放

		webView.getSettings().setDefaultTextEncodingName("utf-8"); // 编码格式

		webView.getSettings().setBlockNetworkImage(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setDomStorageEnabled(true);

		// Page navigation inside the view is handled by NavigateWebViewClient.
		webView.setWebViewClient(new NavigateWebViewClient(this));

		String askUrl = this.getIntent().getStringExtra("askUrl");

		// Loaded only after all settings and the client are in place, so the first page uses them.
		webView.loadUrl(askUrl);

		// Buttons are bound after loading starts; each listener gets the activity rather than the
		// view.
		bindButtons();
	}

	private void bindButtons() {
		goBackButton.setOnClickListener(new NavigateBackClickListener(this));
		forwardButton.setOnClickListener(new ForwardClickListener(this));

		
		homeButton.setOnClickListener(new HomeClickListener(this));
	}

	
}
