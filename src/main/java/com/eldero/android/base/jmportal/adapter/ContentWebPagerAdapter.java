/*
 * Pager adapter where each page is a WebView showing one article from infoList. Creating a page
 * starts a LoadContentTask. On its worker thread the task builds the article HTML through
 * ContentService and then posts the WebView load to the UI thread. Before and after the load the
 * task updates the shared loadedFlags entry for that position, and it shows or hides the progress
 * and back overlays only when that position is the pager's current item. setPrimaryItem keeps the
 * visible page's WebView so callers can reach it through getWebView.
 */
package com.eldero.android.base.jmportal.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldero.android.zgwh.activity.Content;
import com.eldero.android.zgwh.activity.R;
import com.eldero.android.zgwh.activity.helper.TouchScriptInvoker;
import com.eldero.android.zgwh.activity.helper.UrlIntentWebClient;
import com.eldero.model.blf.ContentService;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.util.DateUtils;
import com.eldero.state.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 具体新闻页由webview实现
 * 
 */
public class ContentWebPagerAdapter extends PagerAdapter {

	public static String fontSize = "";
	/**
	 * Holds the WebView of the page the pager last reported as primary, not the one most recently
	 * created.
	 */
	private WebView webView;
	private ArrayList<InfoEntity> infoList;
	private Activity activity;
	private ViewPager viewPager;
	private TouchScriptInvoker jsInterface;
	/**
	 * Owned by the caller and indexed by page position; it must already hold an entry for every
	 * position, because the task only calls set on it.
	 */
	private ArrayList<Boolean> loadedFlags;
	private View backView;
	private View progressView;
	private int weiboType;
	private String from;
	private UrlIntentWebClient webViewClient;

	/**
	 * The map must hold views under the keys "progress" and "relativeback". The bundle must carry
	 * a non-null "from", since renderContent calls from.equals on it.
	 */
	public ContentWebPagerAdapter(ArrayList<InfoEntity> infoList, ViewPager viewPager, Activity activity,
			TouchScriptInvoker jsInterface, HashMap<String, View> map, ArrayList<Boolean> loadedFlags, Bundle bundle) {
		super();
		this.infoList = infoList;
		this.activity = activity;
		this.viewPager = viewPager;
		this.loadedFlags = loadedFlags;
		progressView = map.get("progress");
		backView = map.get("relativeback");
		weiboType = bundle.getInt("weibotype");
		from = bundle.getString("from");
		this.jsInterface = jsInterface;
		// One client instance is shared by every page this adapter creates.
		webViewClient = new UrlIntentWebClient(this.activity);
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.contentwebview, null);
		WebView webView = (WebView) view.findViewById(R.id.content_webview);
        webView.setWebViewClient(webViewClient);
		WebSettings settings = webView.getSettings();
		webView.getSettings().setUseWideViewPort(true); // 设定支持viewport  
		webView.getSettings().setLoadWithOverviewMode(true);
		
		settings.setDefaultFontSize(17);
		settings.setLoadsImagesAutomatically(true); 
		webView.setBackgroundColor(Color.TRANSPARENT); //设置背景透明
		webView.setVerticalScrollBarEnabled(false);
		settings.setJavaScriptEnabled(true);
		webView.setLongClickable(true);
		// The hosting activity must implement View.OnTouchListener, or this cast throws
		// ClassCastException.
		webView.setOnTouchListener((View.OnTouchListener)activity);
		// Page scripts reach jsInterface under the global name "methods"; this is the same object
		// for all pages.
		webView.addJavascriptInterface(jsInterface, "methods");
		// Loading is asynchronous, so the WebView is added to the pager before its content
		// arrives.
		loadContent(position, webView);
		((ViewPager) container).addView(webView);
		// The WebView itself is the page key that isViewFromObject compares by identity and
		// destroyItem removes.
		return webView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View)object);
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		setWebView((WebView) object);
	}

	public WebView getWebView() {
		return webView;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	private void loadContent(int position, WebView newWebView) {
		final LoadContentTask task = new LoadContentTask(position, newWebView);
        task.execute(new String[0]);
	}

	/**
	 * Runs on the task's worker thread and picks the content source from the "from" value. For
	 * example, "weibo" and "weiboChannel" both call getWeiboContent with the same arguments.
	 * "infoPushContent" and the default case parse vc_infotime as a long and pass its formatted
	 * date along. phoneWidth falls back to 320 when the "mainSearch" preferences have no stored
	 * width.
	 */
	private void renderContent(int position, final WebView newWebView) {
		final InfoEntity info = infoList.get(position);
		String resourceID = String.valueOf(info.getI_inforesourceid());
		String infoID = String.valueOf(info.getI_id());
		int phoneWidth=activity.getSharedPreferences("mainSearch", Context.MODE_PRIVATE).getInt("phoneWidth", 320);
		String content;
		if (from.equals("weibo")) {
			content = new ContentService().getWeiboContent(info, weiboType,phoneWidth);
		} else if (from.equals("weiboChannel")) {
			content = new ContentService().getWeiboContent(info, weiboType, phoneWidth);
		} else if (from.equals("infoPushContent")) {
			String date = DateUtils.formatTime(Long.parseLong(info.getVc_infotime().toString()));
			content = new ContentService().getPushContent(Integer.parseInt(resourceID), infoID, date,phoneWidth);
		} else if("interview".equals(from)){
			content = new ContentService().getInterviewContent(resourceID, infoID, phoneWidth); //请求接口 返回静态页面
		}else{
			String date = DateUtils.formatTime(Long.parseLong(info.getVc_infotime().toString()));
			content = new ContentService().getAppContent2(Integer.parseInt(resourceID), infoID, date,phoneWidth); //请求接口 返回静态页面
		}
		// 正文在子线程里取, WebView 只能在主线程里用
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The text "outime" or an empty string selects the bundled outime.html page
				// instead of the fetched HTML.
				if(!"outime".equals(content)&&!"".equals(content)){
					newWebView.clearView();
					newWebView.loadDataWithBaseURL("file://"+AppConfig.ARTICLE_DIR+"/res"+info.getI_inforesourceid()+"/info"+infoID+"/", content, "text/html", "utf-8", "");
				}else{
					newWebView.loadUrl("file:///android_asset/outime.html");
				}
			}
		});
	}

	/**
	 * A raw AsyncTask. onPreExecute runs on the UI thread, loadPage runs on the worker, and
	 * finishLoading runs back on the UI thread. Because renderContent only posts the WebView load,
	 * "loaded" means the HTML was handed to the WebView, not that the page finished rendering.
	 */
	private class LoadContentTask extends AsyncTask {

		private int position;
		private WebView newWebView;

		public LoadContentTask(int position, WebView newWebView) {
			super();
			this.position = position;
			this.newWebView = newWebView;
		}
		
		@Override
		protected void onPreExecute() {
			loadedFlags.set(position, false);
			// Overlays are touched only for the page on screen, so neighbouring pages the pager
			// builds ahead of time do not show the spinner.
			if (position == viewPager.getCurrentItem()) {
				progressView.setVisibility(View.VISIBLE);
				backView.setVisibility(View.VISIBLE);
			}
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// The cast holds because loadContent passes a String[] as the varargs array.
			return loadPage((String[]) params);
		}
		
		@Override
		protected void onPostExecute(Object object) {
			finishLoading((String) object);
		}

		protected String loadPage(final String... args) {
			renderContent(position, newWebView);
			// Always returns null, so finishLoading gets null and ignores its argument.
			return null;
		}

		protected void finishLoading(final String content) {
			loadedFlags.set(position, true);
			if (position == viewPager.getCurrentItem()) {
				progressView.setVisibility(View.GONE);
				backView.setVisibility(View.GONE);
			}
			super.onPostExecute(content);
		}
	}
	
}
