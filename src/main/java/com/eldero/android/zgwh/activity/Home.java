/*
 * Shows the portal home screen: a ViewPager of module pages with a dot page indicator, a weather
 * strip, and an optional search bar, all driven by messages to one HomeHandler. onCreate creates
 * that handler first, because LocationHelper, HomeService and the later sendMessage calls all post
 * to it. It then binds the views in initViews and starts loading in loadData. onResume re-reads
 * the weather settings and uses the shared AppState flags homeLoaded, homeRefresh and homeReset to
 * decide whether to fetch the home page again. The pop broadcast receiver is registered in
 * onResume and unregistered in onPause, so the two calls stay paired.
 */
package com.eldero.android.zgwh.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.HomePagerAdapter;
import com.eldero.android.base.jmportal.listener.ModuleClickListener;
import com.eldero.android.zgwh.activity.helper.ExitHelper;
import com.eldero.android.zgwh.activity.helper.HomeViewHelper;
import com.eldero.android.zgwh.activity.helper.LocationHelper;
import com.eldero.model.blf.HomeService;
import com.eldero.model.entity.HomeEntity;
import com.eldero.platform.util.NetworkUtils;
import com.eldero.state.AppState;
import com.eldero.state.UpdateManager;

import java.util.ArrayList;

/**
 * Home页展示每块 处理点击事件
 * 
 * */
public class Home extends BaseActivity {

	
	ArrayList<String> titles;
	ArrayList<HomeEntity> homeList;
	TextView weatherTempText ;
	TextView weatherCityText ;
	ImageView weatherImage;
	HomeService homeService;
	Handler handler;
	String pageTitle;
	int pageCount;
	HomePagerAdapter adapter;
	
	ViewPager viewPager;
	ViewGroup dotsLayout;
	RelativeLayout contentLayout;
	ProgressBar progressBar;
	
	/**
	 * Index of the page now selected in viewPager; PageChangeListener keeps it current and passes
	 * it to the dot indicator.
	 */
	int currentPage = 0;
	private Button searchButton;//首页搜索按钮
	RelativeLayout weatherLayout ;
	boolean weatherEnabled;
	
	private RelativeLayout top3Layout ;
	String  cityCode;
	private String searchFlag;
	private SharedPreferences preferences ;
	private ImageView logoImage;
	private ImageView modifyLogoImage;
	private TextView packageNameText;
	private BroadcastReceiver popReceiver = new PopReceiver(this); 
	/**
	 * 32 drawable ids in index order, so index n holds mimg n, from 0 through 31.
	 */
	int[] imageIds = new int[] { R.drawable.mimg0, R.drawable.mimg1,
			R.drawable.mimg2, R.drawable.mimg3, R.drawable.mimg4, R.drawable.mimg5,
			R.drawable.mimg6, R.drawable.mimg7, R.drawable.mimg8, R.drawable.mimg9,
			R.drawable.mimg10, R.drawable.mimg11, R.drawable.mimg12, R.drawable.mimg13,
			R.drawable.mimg14, R.drawable.mimg15, R.drawable.mimg16,
			R.drawable.mimg17, R.drawable.mimg18, R.drawable.mimg19,
			R.drawable.mimg20, R.drawable.mimg21, R.drawable.mimg22,
			R.drawable.mimg23, R.drawable.mimg24, R.drawable.mimg25,
			R.drawable.mimg26, R.drawable.mimg27, R.drawable.mimg28,
			R.drawable.mimg29, R.drawable.mimg30, R.drawable.mimg31 };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the window background, so only the inflated layout draws behind the content.
		this.getWindow().setBackgroundDrawable(null);
		// requestWindowFeature must come before setContentView, which is why it is called on the
		// line before it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.home);
		
		handler = new HomeHandler(this);
		LocationHelper locationHelper = new LocationHelper(this, this.handler);
		locationHelper.startLocation();
		weatherTempText=(TextView)findViewById(R.id.home_weather_temp);
		weatherCityText = (TextView)findViewById(R.id.home_weather_city);
		weatherImage = (ImageView)findViewById(R.id.home_weather_img);
		weatherLayout = (RelativeLayout) findViewById(R.id.home_weather);
		// initViews must run before loadData, because loadData uses logoImage, contentLayout,
		// viewPager and searchButton, which initViews looks up.
		initViews();
		loadData();	
		SharedPreferences preferences = getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=preferences.edit();
		// Sets the shared "first" flag to false each time this screen is created, in the same
		// preferences file that initViews reads.
		edit.putBoolean("first", false);
		edit.commit();
	}

	public void initViews() {
		preferences = getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		// The search strip and button appear only when the stored "jsearch" value is "1" or "2";
		// the default "0" or any other value hides both.
		searchFlag = preferences.getString("jsearch","0");
		cityCode = preferences.getString("cityCode", "0");
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		dotsLayout = (ViewGroup) findViewById(R.id.dian);
		top3Layout = (RelativeLayout) findViewById(R.id.top3);
		searchButton =(Button)findViewById(R.id.mainsearch);
		if("1".equals(searchFlag)||"2".equals(searchFlag)){
			top3Layout.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.VISIBLE);
		}else{
			top3Layout.setVisibility(View.GONE);
			searchButton.setVisibility(View.GONE);
		}	
		contentLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		progressBar = (ProgressBar) findViewById(R.id.content_progressbarloading);
		titles = new ArrayList<String>();
		logoImage = (ImageView) findViewById(R.id.logo);
		packageNameText = (TextView) findViewById(R.id.top_packgename);
		modifyLogoImage = (ImageView) findViewById(R.id.modify_logo);
	}

	private void loadData() {
		logoImage.setVisibility(View.VISIBLE);
		packageNameText.setVisibility(View.GONE);
		modifyLogoImage.setVisibility(View.GONE);
		UpdateManager updateManager = new UpdateManager(this);
		updateManager.checkVersion("home");
		// HomeService gets the same handler, so its results come back as messages handled on the
		// UI thread.
		homeService = new HomeService(handler);
		Message msg = new Message();
		// Posts message 123 to the handler before the network request starts.
		msg.what = 123;
		handler.sendMessage(msg);
		
		if (NetworkUtils.isNetworkAvailable(context)) {
			// Without a network, only a toast is shown and no request runs; the loading overlay
			// below is still made visible in both cases.
			homeService.new HomePage(homeService).execute();
		} else {
			Toast.makeText(Home.this, getString(R.string.bad_net_warning),
					Toast.LENGTH_SHORT).show();
		}
		contentLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		//添加首页搜索点击事件
		searchButton.setOnClickListener(new ModuleClickListener(
				"homesearch", this, null));
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			currentPage = position;
			// Each page change redraws the dots from the new position and the current pageCount.
			new HomeViewHelper().showPageIndicator(currentPage, dotsLayout,
					pageCount, Home.this);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handed to ExitHelper; the method returns false for every key, so the
		// event is reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ExitHelper exitHelper = new ExitHelper(this);
			exitHelper.exit();
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both values are read again on every resume, so changes made on other screens show up
		// when the user returns here.
		weatherEnabled = preferences.getBoolean("isWeather", true);
		cityCode = preferences.getString("cityCode", "0");
		// what 2 shows or hides the weather strip and fetches the weather for them
		handler.sendEmptyMessage(2);
		
		registerPopReceiver();
		
		
		// The first resume sets the global flag, so this branch runs once per process; after that,
		// a reload happens only when homeRefresh is set, and it is cleared afterwards.
		if(!AppState.homeLoaded){
			AppState.homeLoaded = true;
			homeService.new HomePage(homeService).execute();
			
		}else if(AppState.homeRefresh){
			homeService.new HomePage(homeService).execute();
			// homeReset also empties titles and the list, rebuilds the adapter with pageCount 1 and
			// moves the indicator back to page 0.
			if(AppState.homeReset){
			
				titles.clear();
				homeList.clear();
				pageCount = 1;
				adapter = new HomePagerAdapter(homeList, this, pageCount, titles, this.handler);
				viewPager.setAdapter(adapter);
				new HomeViewHelper().showPageIndicator(0, dotsLayout, pageCount, this);
			}	
			AppState.homeRefresh = false;	
		}
		// A list that exists but is empty shows the loading overlay again, while a null list
		// leaves the overlay as it is.
		if(homeList!=null&&homeList.size()==0){
			contentLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	private void registerPopReceiver() {
		//广播注册
		IntentFilter filter = new IntentFilter("com.eldero.intent.action.show.pop");
		this.registerReceiver(popReceiver, filter);
	}

	@Override
	protected void onPause() {
		
		if (popReceiver != null) {
			// Unregistering here matches the registration in onResume, so each resume and pause
			// cycle registers the receiver exactly once.
			this.unregisterReceiver(popReceiver);
		}
		super.onPause();
	}
}
