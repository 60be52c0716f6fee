/*
 * Settings screen: binds its rows, sets a uniform label style and shows toggle buttons for push
 * and weather from stored flags. The push flag is read once in initViews from the "Weimenhui"
 * preferences; the weather flag, the cache size and the font label are refreshed on every
 * onResume. Most rows open other screens through BackClickListener with a keyword; clear cache,
 * push and weather have their own listener objects; opinion, font size, logout and the message
 * center go through onClick. The back key calls ExitHelper.exit.
 */
package com.eldero.android.zgwh.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.ContentWebPagerAdapter;
import com.eldero.android.base.jmportal.listener.BackClickListener;
import com.eldero.android.zgwh.activity.helper.ExitHelper;
import com.eldero.model.blf.SettingService;
import com.eldero.model.blf.SplashService;
import com.eldero.model.blf.UserService;

import java.text.DecimalFormat;




public class Setting extends BaseActivity implements View.OnClickListener {

	/**
	 * Opened as "Weimenhui"; holds the push and weather flags.
	 */
	SharedPreferences preferences;
	boolean pushEnabled, weatherEnabled;
	double cacheSize;
	ProgressDialog progressDialog;
	TextView cacheSizeText;
	Handler handler;
	Button weatherButton, pushButton;
	DecimalFormat decimalFormat;

	String unit;
	private RelativeLayout weiboBindLayout, orderLayout, clearCacheLayout,
			recoverLayout, pushLayout, versionLayout, weatherLayout,
			opinionLayout, loginLayout,newsCenterLayout;
	private TextView newsCenterText;
	private TextView weiboBindText, orderText, clearCacheText, recoverText,
			pushText, versionText, loginOutText, topText, weatherText,
			opinionText;
	private TextView collectionText;
	private RelativeLayout collectionLayout;
	private RelativeLayout sizeLayout;
	private TextView sizeText;
	private TextView textSizeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// initViews must come first: initListeners reads pushEnabled and sets listeners on the
		// views it finds.
		initViews();
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Defaults to true when no value is stored; it is read again on each resume so a value
		// changed while away shows on return.
		weatherEnabled = preferences.getBoolean("isWeather", true);
		if (weatherEnabled) {
			weatherButton.setBackgroundResource(R.drawable.pushopen);
		} else {
			weatherButton.setBackgroundResource(R.drawable.pushclose);
		}
		// Starts a new cache-size thread on every resume.
		loadCacheSize();
		
		// With no font_pos stored, position 2 applies: 17px and the normal-size label.
		applyFontSize(2);
	}

	public void initViews() {
		// Preference names are case-sensitive, so "Weimenhui" is a different file from the
		// "weimenhu" one applyFontSize reads.
		preferences = getSharedPreferences("Weimenhui", MODE_PRIVATE);
		// Push defaults to on when no value is stored.
		pushEnabled = preferences.getBoolean("PushOrNo", true);

		orderText = (TextView) findViewById(R.id.order);
		weiboBindText = (TextView) findViewById(R.id.weibobind);
		clearCacheText = (TextView) findViewById(R.id.clearcache);
		recoverText = (TextView) findViewById(R.id.recover);
		versionText = (TextView) findViewById(R.id.banbenhao);
		pushText = (TextView) findViewById(R.id.push);
		newsCenterLayout = (RelativeLayout) findViewById(R.id.newscenter);
		loginOutText = (TextView) findViewById(R.id.login_out);
		topText = (TextView) findViewById(R.id.setting_top);
		weatherText  = (TextView) findViewById(R.id.weather);
		opinionText  = (TextView) findViewById(R.id.opinion);
		collectionText  = (TextView) findViewById(R.id.collection);
		cacheSizeText = (TextView) findViewById(R.id.cache_size);
		sizeText = (TextView) findViewById(R.id.size);
		textSizeView = (TextView)findViewById(R.id.text_size);
		weatherButton = (Button) findViewById(R.id.weather_btn);
		pushButton = (Button) findViewById(R.id.push_btn);
		newsCenterText = (TextView)findViewById(R.id.text_newscenter);
		weiboBindLayout = (RelativeLayout) findViewById(R.id.r_weibobind);
		orderLayout = (RelativeLayout) findViewById(R.id.r_order);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.r_clearcache);
		recoverLayout = (RelativeLayout) findViewById(R.id.r_recover);
		pushLayout = (RelativeLayout) findViewById(R.id.r_push);
		versionLayout = (RelativeLayout) findViewById(R.id.r_banbenhao);
		weatherLayout = (RelativeLayout) findViewById(R.id.r_weather);
		opinionLayout = (RelativeLayout) findViewById(R.id.r_opinion);
		loginLayout = (RelativeLayout) findViewById(R.id.r_login);
		collectionLayout = (RelativeLayout) findViewById(R.id.r_collection);
		sizeLayout = (RelativeLayout) findViewById(R.id.r_size);

		// Each label is set to 16 sp; on screens wider than 480 px, by the static width in
		// SplashService, most labels also get faux bold, while weatherText gets only the size.
		orderText.setTextSize(16.0F);
		if (SplashService.windowWidth > 480) {
			orderText.getPaint().setFakeBoldText(true);
		}
		weiboBindText.setTextSize(16.0F);
		if (SplashService.windowWidth > 480) {
			weiboBindText.getPaint().setFakeBoldText(true);
		}
		clearCacheText.setTextSize(16.0F);
		if (SplashService.windowWidth > 480) {
			clearCacheText.getPaint().setFakeBoldText(true);
		}
		recoverText.setTextSize(16.0F);
		if (SplashService.windowWidth > 480) {
			recoverText.getPaint().setFakeBoldText(true);
		}
		versionText.setTextSize(16.0F);
		if (SplashService.windowWidth > 480) {
			versionText.getPaint().setFakeBoldText(true);
		}
		pushText.setTextSize(16.0F);
		if (SplashService.windowWidth > 480) {
			pushText.getPaint().setFakeBoldText(true);
		}
		newsCenterText.setTextSize(16.0F);
		if (SplashService.windowWidth > 480) {
			newsCenterText.getPaint().setFakeBoldText(true);
		}
		loginOutText.setTextSize(16.0F);
		if (SplashService.windowWidth > 480) {
			loginOutText.getPaint().setFakeBoldText(true);
		}		
		weatherText.setTextSize(16.0F);
		opinionText.setTextSize(16.0F);		
		if (SplashService.windowWidth > 480) {
			opinionText.getPaint().setFakeBoldText(true);
		}
		collectionText.setTextSize(16.0F);		
		if (SplashService.windowWidth > 480) {
			collectionText.getPaint().setFakeBoldText(true);
		}
		sizeText.setTextSize(16.0F);		
		if (SplashService.windowWidth > 480) {
			sizeText.getPaint().setFakeBoldText(true);
		}
		// The login row is hidden and the message center row is shown.
		loginLayout.setVisibility(View.GONE);
		newsCenterLayout.setVisibility(View.VISIBLE);
	}

	public void initListeners() {
		// clearCache builds its service on this handler, so it must not run before initListeners.
		handler = new SettingHandler(this);
		if (pushEnabled) {
			pushButton.setBackgroundResource(R.drawable.pushopen);
		} else {
			pushButton.setBackgroundResource(R.drawable.pushclose);
		}

		

		// Each row passes its own keyword to BackClickListener together with this activity.
		weiboBindLayout.setOnClickListener(new BackClickListener("bindweibo",
				this, null));
		orderLayout.setOnClickListener(new BackClickListener("settingorder",
				this, null));
		versionLayout.setOnClickListener(new BackClickListener("banbenhao",
				this, null));
		recoverLayout
				.setOnClickListener(new BackClickListener("recover", this,null));
		collectionLayout.setOnClickListener(new BackClickListener("collection", this,null));
		clearCacheLayout.setOnClickListener(clearCacheClickListener);
		pushButton.setOnClickListener(pushClickListener);
		opinionLayout.setOnClickListener(this);
		weatherButton.setOnClickListener(weatherClickListener);
		sizeLayout.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		newsCenterLayout.setOnClickListener(this);
	}


	public void loadCacheSize() {
		// A fresh SettingCacheSizeThread is started on every call and is given this activity.
		new SettingCacheSizeThread(this).start();

	}

	final void clearCache() {
		// A new SettingService is bound to the handler on each call, and its ClearCache task is
		// started.
		SettingService settingService = new SettingService(handler);
		settingService.new ClearCache().execute();
	}

	private View.OnClickListener clearCacheClickListener = new SettingClearCacheClickListener(this);

	private View.OnClickListener pushClickListener = new SettingPushClickListener(this);

	private View.OnClickListener weatherClickListener = new SettingWeatherClickListener(this);

	/**
	 * Maps the stored font_pos 0–3 to a pixel size in the static ContentWebPagerAdapter.fontSize and
	 * a label. Any other stored value leaves both unchanged.
	 */
	public void applyFontSize(int defaultPos) {
		// "weimenhu" is the same file Splash opens as mainPrefs.
		SharedPreferences prefs = getSharedPreferences("weimenhu", MODE_PRIVATE);
		int fontPos = prefs.getInt("font_pos", defaultPos);
		switch (fontPos) {
		case 0:
			ContentWebPagerAdapter.fontSize = "22px";
			textSizeView.setText("超大字体");
			break;
		case 1:
			ContentWebPagerAdapter.fontSize = "19px";
			textSizeView.setText("大字体");
			break;
		case 2:
        	ContentWebPagerAdapter.fontSize = "17px";
			textSizeView.setText("普通字体");
			break;
		case 3:
			ContentWebPagerAdapter.fontSize = "15px";
			textSizeView.setText("小字体");
			break;		
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key runs ExitHelper.exit for this activity.
			ExitHelper exitHelper = new ExitHelper(this);
			exitHelper.exit();
		}

		// Returns false for every key and never calls super.onKeyDown, so the default back
		// handling does not run here.
		return false;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; unknown ids are ignored.
		switch (v.getId()) {
		case R.id.r_login:
			// Logs out through UserService and then closes this screen.
			UserService uService = new UserService(this);
			uService.loginOut();
			finish();
			break;
		case R.id.r_opinion:
			startActivity(new Intent(this, Opinion.class));
			break;
		case R.id.r_size:
			SettingFontSizeListener fontSizeListener = new SettingFontSizeListener(this);
			// This SettingService is built without a handler; the dialog reports its choice to
			// SettingFontSizeListener.
			SettingService settingService = new SettingService();
			settingService.showFontSizeDialog(this, fontSizeListener);
			break;
		case R.id.newscenter:
			startActivity(new Intent(this, MessageCenter.class));
			break;
		default:
			break;
		}
	}
}
