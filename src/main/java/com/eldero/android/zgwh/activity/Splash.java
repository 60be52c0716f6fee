/*
 * Startup screen: goes fullscreen, opens three shared preference files into static fields, and
 * starts background work: ShareSDK setup, a push-sort request, a site-state task and, when online,
 * network location. Splash images come from SplashService; their downloads report to
 * SplashHandler, and SplashImageSwitcher is posted on that same handler to cycle them.
 * SplashDelayThread starts in initImages, and a SplashTimerThread starts on every window focus
 * change. The back key clears shouldAdvance and closes the screen. checkSignature compares the
 * hash of the first signing certificate with a fixed value and only shows an alert on a mismatch.
 */
package com.eldero.android.zgwh.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.eldero.model.blf.MessageCenterSelectService;
import com.eldero.model.blf.SplashService;
import com.eldero.platform.util.NetworkUtils;
import com.eldero.platform.net.RequestCallback;
import com.eldero.state.AppConfig;
import com.eldero.android.zgwh.activity.helper.LocationHelper;

import java.util.ArrayList;


public class Splash extends BaseActivity {
	/**
	 * Static, so other classes can read these files once onCreate has opened them.
	 */
	public static SharedPreferences mainPrefs, columnPrefs,
			functionPrefs;
	private SharedPreferences prefs;
	/**
	 * Set to true in onCreate and never reset here.
	 */
	public static boolean isStarted = false;
	static int defaultWidth = 180;
	static int defaultHeight = 230;
	Boolean isFirstRun;

	ImageView splashBgView;
	TextView newsTitleView;
	private RelativeLayout modifyLayout, logoLayout;
	private Thread splashThread;
	private TextView flipHintView;
	private GestureDetector gestureDetector;
	Handler handler ;
	int imageIndex = 0;
	ArrayList<String> splashImageUrls = null;
	boolean hasImages = false;
	SplashService splashService;
	Runnable switchImageTask;
	boolean shouldAdvance = true;
	
	private int currentSignature;
	/**
	 * Compared with signatures[0].hashCode() in checkSignature.
	 */
	private int expectedSignature = 26305432;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig appConfig = new AppConfig();
		getWindow().setBackgroundDrawable(null);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		
		
		isStarted = true;
		
		// "weimenhu" is the file Setting reads font_pos from.
		mainPrefs = getSharedPreferences("weimenhu", Context.MODE_PRIVATE);
		columnPrefs = getSharedPreferences("constans_column_SP", Context.MODE_PRIVATE);
		functionPrefs = getSharedPreferences("constans_function_SP", 
				Context.MODE_PRIVATE);
		// initViews creates splashService and prefs, which the SiteState task below needs.
		initViews();
		
		ShareSDK.initSDK(this);
		MessageCenterSelectService mcss = new MessageCenterSelectService();
		mcss.reqPushSorts("", 1, pushSortCallback);
		splashService.new SiteState(prefs).execute();
			// initImages creates the handler, so it has to run before LocationHelper is given that
			// handler.
			initImages();
			if(NetworkUtils.isNetworkAvailable(this)){
				LocationHelper locHelper = new LocationHelper(this,handler);
				locHelper.locateByNetwork();
			}
	
		checkSignature();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// A local SplashService, separate from the field.
		SplashService splashService = new SplashService();
		splashService.computeHomeItem(this);
		
		// A new SplashTimerThread starts on each focus change, whether focus is gained or lost.
		new SplashTimerThread(this).start();
		
	}
	
	@Override
	protected void onStop() {
		// Removes pending runs of the image switcher so it stops cycling once the screen is
		// stopped.
		handler.removeCallbacks(switchImageTask);
		super.onStop();
	}

	private void initViews() {
		prefs = getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		// Defaults to true when no "first" value is stored.
		isFirstRun = prefs.getBoolean("first", true);

		splashService = new SplashService();
		splashBgView = (ImageView) findViewById(R.id.splash_bgimg);
		flipHintView = (TextView) findViewById(R.id.splash_filpin);
		newsTitleView = (TextView) findViewById(R.id.news_title);
		logoLayout = (RelativeLayout) findViewById(R.id.logo_par);
		modifyLayout = (RelativeLayout) findViewById(R.id.modify_relative);

	}

	private void initImages() {
		logoLayout = (RelativeLayout) findViewById(R.id.logo_par);
		modifyLayout = (RelativeLayout) findViewById(R.id.modify_relative);

		gestureDetector = new GestureDetector(gestureListener);
		splashImageUrls = splashService.getsplashImages();
		// hasImages is true only for a non-null, non-empty list.
		if(splashImageUrls == null ||splashImageUrls.size() == 0){
			hasImages = false;
		}else{
			hasImages = true;
		}
		handler = new SplashHandler(this);
		// Download progress is reported through this handler.
		splashService.downloadImages(handler, prefs);
		
		// cycles the splash images; the bundled drawables are used when none were downloaded
		switchImageTask = new SplashImageSwitcher(this,
				new int[]{R.drawable.splash1,R.drawable.splash2,R.drawable.splash3});
		
		// Posting runs the first image switch on the main thread instead of inside this call.
		handler.post(switchImageTask);
		
		flipHintView.setOnClickListener(new SplashFlipClickListener(this));
		splashThread = new SplashDelayThread(this);

        splashThread.start();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back clears shouldAdvance before finishing; every key returns false and
			// super.onKeyDown is never called.
			this.shouldAdvance = false;
			finish();			
		}		
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector is created in initImages and passes touches to SplashGestureListener.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		} else
			return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.c.a.f.b(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.c.a.f.a(this);
	}	


	private GestureDetector.SimpleOnGestureListener gestureListener = new SplashGestureListener(this);
	
	
	RequestCallback pushSortCallback = new SplashPushSortCallback(this);
	
	// warns when the installed package is not signed with the expected certificate
	public void checkSignature() {
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;
			// Only the first signing certificate is hashed.
			currentSignature = signatures[0].hashCode();
			if(currentSignature != expectedSignature){
				AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
				builder.setTitle("提示");
				builder.setMessage("您使用的版本是盗版");
				// A null listener makes the close button just dismiss the alert; startup keeps
				// going.
				builder.setPositiveButton("关闭",null);
					
				 builder.show();
			}
	} catch (PackageManager.NameNotFoundException e) {
		// If the package cannot be found, the trace is printed and no alert is shown.
		e.printStackTrace();
	}
		
	}
}
