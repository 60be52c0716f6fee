package com.eldero.android.zgwh.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

/**
 * 功能:界面基础功能——互动页
 */
class WebViewHuDongClient extends WebViewClient {
    final WebViewHuDong activity;

    WebViewHuDongClient(WebViewHuDong activity) {
        this.activity = activity;
    }

    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A new Timer is made for each page start, the one of an earlier start (a redirect) is
        // cancelled; its task first runs timeout ms later, then every 100 ms.
        if (activity.timer != null) {
            activity.timer.cancel();
        }
        activity.timer = new Timer();
        WebViewProgressTimerTask task = new WebViewProgressTimerTask(this);
        activity.timer.schedule(task, activity.timeout, 100L);
    }

    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.GONE);
        // Stops the timeout check once the page finishes, so no warning toast or finish follows.
        activity.timer.cancel();
        activity.timer.purge();
        super.onPageFinished(view, url);
    }

    /**
     * Every URL is handled here: one fixed address closes the screen, and all others load in this
     * WebView.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if ("http://www.baidu.com/".equals(url)) {
            activity.finish();
        } else {
            view.loadUrl(url);
        }
        return true;
    }
}
