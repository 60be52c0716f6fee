/*
 * Content pager for favorites and similar pages that lets ContentWebPagerAdapter build each page.
 * When no Bundle is given, it substitutes one whose from is other. It then tags every created
 * WebView and applies the stored default font size. setFontSize affects only pages instantiated
 * afterwards; this class does not touch pages already built.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eldero.android.zgwh.activity.helper.TouchScriptInvoker;
import com.eldero.model.entity.InfoEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收藏、LBS 等正文页: 页面与 ContentWebPagerAdapter 相同, 列表可以是 InfoEntity 的子类(收藏、搜索结果).
 * 页面打开者须实现 View.OnTouchListener. 不传 Bundle 时按普通资讯("other")加载.
 * 每页 webview 的 tag 为 "mywebiew", 字号为 setFontSize 设的值.
 */
public class ContentPagerAdapter extends ContentWebPagerAdapter implements CollectionContentAdapter {

	/**
	 * Default font size is 17 until setFontSize is called; with the bar offset noted below, that
	 * is bar position 7.
	 */
	private int fontSize = 17;

	@SuppressWarnings("unchecked")
	public ContentPagerAdapter(ArrayList<? extends InfoEntity> infoList, ViewPager viewPager, Activity activity,
			TouchScriptInvoker jsInterface, HashMap<String, View> map, ArrayList<Boolean> loadedFlags, Bundle bundle) {
		// The unchecked cast only relabels the list's static type so a list of any InfoEntity
		// subclass can be passed; the elements keep their real class.
		super((ArrayList<InfoEntity>) infoList, viewPager, activity, jsInterface, map, loadedFlags,
				bundle == null ? otherBundle() : bundle);
	}

	public ContentPagerAdapter(ArrayList<? extends InfoEntity> infoList, ViewPager viewPager, Activity activity,
			TouchScriptInvoker jsInterface, HashMap<String, View> map, ArrayList<Boolean> loadedFlags) {
		this(infoList, viewPager, activity, jsInterface, map, loadedFlags, null);
	}

	private static Bundle otherBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("from", "other");
		return bundle;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		WebView webView = (WebView) super.instantiateItem(container, position);
		// LBSContent 调字号时用这个tag找页面
		webView.setTag("mywebiew");
		// The size is applied at creation time only.
		webView.getSettings().setDefaultFontSize(fontSize);
		return webView;
	}

	/**
	 * 当前字号(字号条的位置为它减10)
	 */
	public int getMaxFontSize() {
		return fontSize;
	}

	/**
	 * 之后打开的页面用这个字号
	 */
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
}
