/*
 * Hosts the app's five main screens as tabs: home, resource subscription, the app square, the
 * message center and settings, each launched from its own Intent. onCreate hides the navigation
 * bar, inflates the tab host layout, trims its bottom padding, and then calls initTabs before
 * initTabStyle. This order is required, because initTabStyle walks the tab widget's children and
 * reads child 0, which exist only after the tabs are added. Tab switches are handled by
 * TabChangeListener, which is given this activity.
 */
package com.eldero.android.zgwh.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;

/**
 * 各部分功能分类页控制 处理tab样式以及 点击响应
 * 
 * */
public class HometabActivity extends TabActivity {
	TabHost tabHost;
	TabWidget tabWidget;
	private String newMessage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setBackgroundDrawable(null);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		View decorView = getWindow().getDecorView();
		// Hide the navigation bar.
		int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		decorView.setSystemUiVisibility(uiOptions);
		setContentView(R.layout.hometabhost);
		tabHost = getTabHost();
		// Reduces the host's bottom padding by 5 raw pixels, not density-scaled units.
		tabHost.setPadding(tabHost.getPaddingLeft(), tabHost
				.getPaddingTop(), tabHost.getPaddingRight(), tabHost
				.getPaddingBottom() - 5);
		tabWidget = tabHost.getTabWidget();
		initTabs();
		initTabStyle();
	}

	private void initTabs() {
		SharedPreferences preferences = getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		// Reads the stored new-message flag, defaulting to "0" when it is absent.
		newMessage=preferences.getString("newMessage", "0");
		Resources res = getResources();
		// 首页
		Intent channelIntent = new Intent();
		channelIntent.setClass(HometabActivity.this, Home.class);
		TabSpec channelTabSpec = tabHost
				.newTabSpec("home");
		// Each tab's indicator has an empty label and only a drawable, so the tabs show only their
		// images.
		channelTabSpec.setIndicator("", res
				.getDrawable(R.drawable.homecheck));
		channelTabSpec.setContent(channelIntent);
		tabHost.addTab(channelTabSpec);
		// 资源订阅
		Intent classIntent = new Intent();
		classIntent.setClass(HometabActivity.this, ResourceSub.class);
		classIntent.putExtra("from", "homeTab");
		TabSpec classTabSpec = tabHost.newTabSpec("resSub");
		classTabSpec.setIndicator("", res
				.getDrawable(R.drawable.res_sub));
		classTabSpec.setContent(classIntent);
		tabHost.addTab(classTabSpec);
		//应用广场
		Intent appIntent = new Intent();
		TabSpec appTabSpec = tabHost.newTabSpec("square");
		appIntent.putExtra("title", "应用广场");
		// The square tab loads a page bundled in the app's assets, passing its URL and title to
		// Square as extras.
		appIntent.putExtra("url", "file:///android_asset/html/square.html");
		appIntent.setClass(HometabActivity.this, Square.class);
		appTabSpec.setIndicator("", res
				.getDrawable(R.drawable.square));
		appTabSpec.setContent(appIntent);
		tabHost.addTab(appTabSpec);
		// 消息中心
		Intent messageIntent = new Intent();
		messageIntent.setClass(HometabActivity.this, MessageCenter.class);
		// The "from" extra tells each target screen which host opened it: "homeTab" for resource
		// subscription and "home" here.
		messageIntent.putExtra("from", "home");
		TabSpec messageTabSpec = tabHost.newTabSpec("collection");
		messageTabSpec.setIndicator("", res.getDrawable(R.drawable.message));
		messageTabSpec.setContent(messageIntent);
		tabHost.addTab(messageTabSpec);
		// 设置
		Intent settingIntent = new Intent();
		settingIntent.setClass(HometabActivity.this, Setting.class);
		TabSpec settingTabSpec = tabHost.newTabSpec("setting");
		settingTabSpec.setIndicator("", res
				.getDrawable(R.drawable.setting));
		settingTabSpec.setContent(settingIntent);
		tabHost.addTab(settingTabSpec);
	}

	private void initTabStyle() {
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			tabWidget.getChildAt(i).setBackgroundDrawable(
					getResources().getDrawable(R.drawable.hometab_nochose));
			DisplayMetrics metrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int densityDpi = metrics.densityDpi;
			// Converts densityDpi to a scale factor against 160 dpi; for example, 480 dpi gives
			// 3.0, so each tab becomes 165 px tall, while 160 dpi gives 55 px.
			double density = densityDpi / (double) 160;
			tabWidget.getChildAt(i).getLayoutParams().height = (int) (55 * density);
		}
		// Every tab first gets the unselected background, and then tab 0, which the host shows at
		// start, is switched to the selected one.
		tabWidget.getChildAt(0).setBackgroundDrawable(
				getResources().getDrawable(
						R.drawable.hometab_chose));
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
	}
}
