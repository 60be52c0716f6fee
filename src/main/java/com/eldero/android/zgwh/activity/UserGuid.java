/*
 * Full-screen guide pager of four images. It reads a first-run flag from the Weimenhui
 * preferences, defaulting to true, and clears it when the activity is destroyed. When opened with
 * tab UserGuid, the back key exits through the exit helper. Otherwise it finishes the guide, and
 * on a first run it opens the home tabs first.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.eldero.android.base.jmportal.adapter.GuidePagerAdapter;
import com.eldero.android.base.jmportal.listener.GuidePageChangeListener;
import com.eldero.android.zgwh.activity.helper.ExitHelper;

public class UserGuid extends BaseActivity {
	private ViewPager viewPager;

	private GuidePagerAdapter pagerAdapter;
	private int[] guideImages = {
		R.drawable.help3, R.drawable.help4, R.drawable.help5,
		R.drawable.help6
	};
	private SharedPreferences prefs;
	private boolean firstRun;
	private String tab;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		setContentView(R.layout.userguid);
		prefs = getSharedPreferences("Weimenhui", MODE_PRIVATE);
		firstRun = prefs.getBoolean("first", true); // 默认走first引导页
		initView();
	}
	@Override
	protected void onDestroy() {
		// commit writes synchronously, so the next launch reads first as false even if this was
		// the first run.
		prefs.edit().putBoolean("first", false).commit();
		super.onDestroy();
	}
	
	public void initView() {	
		tab = getIntent().getStringExtra("tab");
		viewPager = (ViewPager) findViewById(R.id.viewpagerLayout);
		pagerAdapter = new GuidePagerAdapter(getApplicationContext(), guideImages);
		viewPager.setAdapter(pagerAdapter);
		// The page-change listener receives the same image array, pager and tab value used here.
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this, guideImages, viewPager, tab));
	
	}
	/*
	 * 绑定退出键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			
			if ("UserGuid".equals(tab)) { // 退出程序
				new ExitHelper(this).onBackKey();
				return false;
			}
			
			Intent intent = new Intent();
			// firstRun holds the value read in onCreate, before onDestroy clears it.
			if (firstRun) { 
				intent.setClass(UserGuid.this, HometabActivity.class);
				startActivity(intent);
				finish();
			} else { 
				finish();
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}
}
