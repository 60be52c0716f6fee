/*
 * Interactive web page screen. It builds the page address from the url and resouceId intent extras
 * and loads it in a JavaScript-enabled WebView, with a progress overlay shown. The showtype extra
 * decides whether the top bar is shown. JavaScript alert and confirm calls become native dialogs:
 * each JsResult is kept in pendingResult, and every dialog gets the shared dismiss listener.
 */
package com.eldero.android.zgwh.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eldero.urls.InterfaceUrls;

import java.util.Timer;

public class WebViewHuDong extends BaseActivity {
	WebView webView = null;
	Timer timer;
	Handler handler;
	private String pageUrl;
	private Intent intent = null;
	private String url;
	private String showType;
	private int resourceId;
	ProgressBar progressBar;
	RelativeLayout progressLayout;
	private RelativeLayout topLayout;
	private Button backButton;
	private Button goBackButton;
	private Button forwardButton;
	/**
	 * Package-private, like timer, handler and pendingResult, so the package's client, listener
	 * and handler classes can reach them.
	 */
	long timeout = 10000;
	JsResult pendingResult;
	private AlertDialog dialog;

	private DialogInterface.OnDismissListener dismissListener = new WebViewDismissListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hudong);
		intent = this.getIntent();
		url = intent.getStringExtra("url");
		// The extra key is read as spelled here, resouceId; a missing extra gives 0.
		resourceId = intent.getIntExtra("resouceId", 0);
		showType = intent.getStringExtra("showtype");

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new JsDialogChromeClient());
		pageUrl = InterfaceUrls.getInstance()
				.appendResourceParams(url, resourceId);
		progressBar = (ProgressBar) findViewById(R.id.content_progressbarloading);
		progressLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);

		topLayout = (RelativeLayout) findViewById(R.id.hudong_top);
		backButton = (Button) findViewById(R.id.hudong_back);
		goBackButton = (Button) findViewById(R.id.hudong_goback);
		forwardButton = (Button) findViewById(R.id.hudong_foword);

		webView.getSettings().setUseWideViewPort(true); 
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewHuDongClient(this));
		
		// The overlay is shown before loading starts so it covers the first load.
		progressBar.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.VISIBLE);
		
		webView.loadUrl(pageUrl);
		webView.setVerticalScrollBarEnabled(false);
		initTopBar();
	}

	public void initTopBar() {
		// Values other than "0" and "1", including null, leave the top bar as laid out.
		if ("0".equals(showType)) {
			topLayout.setVisibility(View.GONE);
		} else if ("1".equals(showType)) {
			topLayout.setVisibility(View.VISIBLE);
		}
		handler = new WebViewTimeoutHandler(this);
		backButton.setOnClickListener(new WebViewCloseListener(this));
		goBackButton.setOnClickListener(new WebViewBackListener(this));
		forwardButton.setOnClickListener(new WebViewForwardListener(this));
	}
	
    final class JsDialogChromeClient extends WebChromeClient {
        /**
         * Lets the listeners given this client reach the outer activity.
         */
        final WebViewHuDong activity = WebViewHuDong.this;
        /**
         * Returning true tells the WebView the app shows the alert itself, so the script waits
         * until result is confirmed or cancelled; result is both stored and passed to the OK
         * listener.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            WebViewHuDong.this.pendingResult = result;
            WebViewHuDong.this.dialog = new AlertDialog.Builder(WebViewHuDong.this)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定",
                            new JsConfirmListener(this, result))
                    .show();
            // The dismiss listener is set after show, so it runs on any later dismissal, however
            // the dialog is closed.
            WebViewHuDong.this.dialog.setOnDismissListener(dismissListener);
            return true;
        }
        
        /**
         * The cancel button has no listener, so it only dismisses the dialog and then the shared
         * dismiss listener runs.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        	WebViewHuDong.this.pendingResult = result;
        	WebViewHuDong.this.dialog =new AlertDialog.Builder(WebViewHuDong.this)
    				.setTitle("提示")
    				.setMessage(message)
    				.setNegativeButton("取消", null)
    				.setPositiveButton("确定",new JsConfirmHomeListener(this, result, message)).show();
        	WebViewHuDong.this.dialog.setOnDismissListener(dismissListener);
    		return true;
        }
        
    }
	
}
