/*
 * Forwards a screen tap into the web page of a content pager by calling the page's JavaScript
 * function fun with the tap coordinates. pageType, fixed at construction, chooses which adapter
 * class the pager's adapter is cast to and how its WebView is reached. In every case the
 * coordinates are shifted by the same fixed amounts.
 */
package com.eldero.android.zgwh.activity.helper;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.eldero.android.base.jmportal.adapter.CollectionContentAdapter;
import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;
import com.eldero.android.base.jmportal.adapter.ContentWebPagerAdapter;
import com.eldero.android.base.jmportal.adapter.MainSearchContentAdapter;
import com.eldero.android.base.jmportal.adapter.RevelationContentAdapter;
import com.eldero.android.base.jmportal.adapter.SceneModelContentAdapter;
import com.eldero.android.zgwh.activity.R;

/**
 * 
 * @Description: 单击屏幕时间javascript 
 */
public class TouchScriptInvoker {

	private ViewPager viewPager;
	private Activity activity;
	private String pageType;
	/**
	 * pageType must name the adapter actually set on viewPager, or the cast in sendClickPosition
	 * throws ClassCastException; a name that matches no branch does nothing.
	 */
	public TouchScriptInvoker(Activity activity,ViewPager viewPager,String pageType){
		this.viewPager=viewPager;
		this.activity=activity;
		this.pageType=pageType;
	}
	
	/**
	 * 调用js给webview传入点击屏幕事件的位置
	 */
	public void sendClickPosition(float x,float y){
		// 每个页面的Webview的处理方式各不相同，应处理后再进行js传入操作
		if (pageType.equals("Content")) {
			// Coordinates are truncated to int and shifted by -60 and -160: a tap at (100.7,
			// 300.2) sends fun(40,140).
			ContentWebPagerAdapter contentWebPagerAdapter=(ContentWebPagerAdapter)viewPager.getAdapter();
			contentWebPagerAdapter.getWebView().
			loadUrl("javascript: fun("+((int)x-60)+","+((int)y-160)+")");
		} 
		else if (pageType.equals("CollectionContent")) {
			CollectionContentAdapter contentAdapter=(CollectionContentAdapter)viewPager.getAdapter();
			contentAdapter.getWebView().
			loadUrl("javascript: fun("+((int)x-60)+","+((int)y-160)+")");
		} 
		 else if (pageType.equals("MainsearchContent")) {
			System.out.println("走了Callfunction");
			MainSearchContentAdapter pagerAdapter=(MainSearchContentAdapter)viewPager.getAdapter();
			pagerAdapter.getWebView().
			loadUrl("javascript: fun("+((int)x-60)+","+((int)y-160)+")");
		} else if(pageType.equals("SceneModelContent")){
			SceneModelContentAdapter sceneModelContentAdapter=(SceneModelContentAdapter)viewPager.getAdapter();
			sceneModelContentAdapter.getWebView().
			loadUrl("javascript: fun("+((int)x-60)+","+((int)y-160)+")");
		}else if(pageType.equals("RevelationContent")){
			RevelationContentAdapter revelationContentAdapter=null;
			View view=null;
			WebView webView=null;
			// This adapter's getWebView returns a container View, so the WebView is looked up
			// inside it by content_webview.
			revelationContentAdapter=(RevelationContentAdapter)viewPager.getAdapter();
			view=revelationContentAdapter.getWebView();
			webView=(WebView)view.findViewById(R.id.content_webview);
			webView.
			loadUrl("javascript: fun("+((int)x-60)+","+((int)y-160)+")");
		}else if(pageType.equals("LBSContent")){
			ContentPagerAdapter contentPagerAdapter=(ContentPagerAdapter)viewPager.getAdapter();
			contentPagerAdapter.getWebView().
			loadUrl("javascript: fun("+((int)x-60)+","+((int)y-160)+")");
		}
	}
}
