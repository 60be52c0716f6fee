/*
 * Shows a web page in a WebView, with the title and URL taken from the "title" and "url" Intent
 * extras; each is skipped when absent or empty. JavaScript is enabled before any page loads.
 * left_btn_onClick closes the screen, and right_btn_onClick does nothing.
 */
package com.eldero.android.zgwh.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

public class SimpleHtmlActivity extends BaseActivity {
	private TextView titleView;
	protected Button leftButton;	
	protected WebView contentWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_html);
		initViews();
		// The WebView settings are applied before loadUrl, so the first page already runs with
		// JavaScript.
		initWebView();
			// A transparent background lets the layout's own background show behind the page.
			contentWebView.setBackgroundColor(Color.TRANSPARENT);
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			contentWebView.loadUrl(url);
		}
	}

	public void initViews() {
		leftButton = (Button) findViewById(R.id.left_btn);
		titleView = (TextView) findViewById(R.id.top_title);
		contentWebView = (WebView)findViewById(R.id.content_wv);
	}
	
	private void initWebView() {
		WebSettings settings = contentWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		
	}

	public void left_btn_onClick(View v) {
		finish();
	}

	public void right_btn_onClick(View v) {
	}

}
