/*
 * Opens the "askUrl" extra in a WebView with JavaScript, zoom, DOM storage and UTF-8 default text
 * encoding, with PoiWebViewClient handling navigation. initViews wires back, forward and home
 * buttons to listeners that receive this activity.
 */
package com.eldero.android.zgwh.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

/**
 * 网页详情页面
 *
 */
public class NewMarkPoiActivity extends BaseActivity {
	WebView webView = null;


	private Button goBackButton;
	private Button forwardButton;
	private Button homeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newmarkpio);
		// The buttons are wired before the webView field is assigned, so the listeners hold the
		// activity rather than the view.
		initViews();
		
		webView = (WebView)findViewById(R.id.webView);

		String askUrl = this.getIntent().getStringExtra("askUrl");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true); // 自适应屏幕大小
		webView.getSettings().setBuiltInZoomControls(true); // 设置可以支持缩放

		webView.getSettings().setDefaultTextEncodingName("utf-8"); // 编码格式

		webView.getSettings().setBlockNetworkImage(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setDomStorageEnabled(true);

		// The client is set before loadUrl so the first page load already goes through it.
		webView.setWebViewClient(new PoiWebViewClient(this));
		webView.loadUrl(askUrl);
	}

	private void initViews() {
		goBackButton = (Button) findViewById(R.id.hudong_goback);
		forwardButton = (Button) findViewById(R.id.hudong_foword);
		homeButton = (Button) findViewById(R.id.hudong_back);

		goBackButton.setOnClickListener(new MarkPoiBackClickListener(this));
		forwardButton.setOnClickListener(new MarkPoiForwardClickListener(this));

		homeButton.setOnClickListener(new MarkPoiHomeClickListener(this));

	}

}
