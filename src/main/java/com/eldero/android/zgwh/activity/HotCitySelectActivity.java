/*
 * Lets the user pick a weather city, either from a grid of 34 city names led by an auto-locate
 * entry, or through a search box. initListeners builds the grid from cityNames and attaches the
 * click, search, back and editor listeners, each constructed with this activity. selectCity turns
 * a name into a city code through CityCodeMap and returns the code to the caller as a RESULT_OK
 * result before finishing. The auto-locate entry instead starts LocationHelper, which reports to
 * CitySelectHandler, and shows a cancelable progress dialog.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.HotCityAdapter;
import com.eldero.android.zgwh.activity.helper.LocationHelper;
import com.eldero.platform.util.NetworkUtils;
import com.eldero.state.data.CityCodeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
* 手动选择城市页面 
* 
 */
public class HotCitySelectActivity extends Activity{
	
	private Button searchButton ; 
	private Button backButton;
	private HotCityAdapter cityAdapter ; 
	EditText searchEdit ;
	private GridView cityGrid ; 
	LocationHelper locator ; 
	String cityCode ; 
	private Handler handler ; 
	ProgressDialog locatingDialog;
	String selectedCity ; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		this.getWindow().setBackgroundDrawable(null);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.hot_city_gridview) ;  
		initViews();
		initListeners();
	}

	/**
	 * Field initializers run before onCreate, so this array is filled by the time initListeners
	 * copies it into the adapter list. The first entry is the auto-locate label that selectCity
	 * matches exactly.
	 */
	String[] cityNames=new String[]{"自动定位","北京","上海","天津","重庆","香港","澳门","哈尔滨","长春","沈阳"
			,"呼和浩特","郑州","济南","石家庄","太原","南京","合肥","西安","银川","兰州","西宁","武汉","长沙",
			"杭州","南昌","福州","贵阳","成都","广州","南宁","昆明","乌鲁木齐","海口","拉萨","台北"};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity without setting a result; the method returns false for every
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	//初始化控件
	private void initViews() {
		searchButton = (Button) findViewById(R.id.btn_search);
		backButton = (Button) findViewById(R.id.btn_back);
		searchEdit = (EditText) findViewById(R.id.et_search_cname);
		cityGrid = (GridView) findViewById(R.id.mygridview);

	}
	
	//处理各种按钮的监听
	private void initListeners() {
		// The handler is created before LocationHelper, because the helper is given it to report
		// the location result.
		this.handler = new CitySelectHandler(this) ; 
		locator = new LocationHelper(this, handler);
		ArrayList<String> list=new ArrayList<String>(); 
		for(int i=0;i<cityNames.length;i++){
			list.add(cityNames[i]);
		}				
		cityAdapter = new HotCityAdapter(HotCitySelectActivity.this,list);
		cityGrid.setAdapter(cityAdapter);
		cityGrid.setOnItemClickListener(new CityItemClickListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
	}
	
	
	final void selectCity(String cityName){
		// Without a network, the method only shows a toast, for both auto-location and a named
		// city.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.bad_net_warning),Toast.LENGTH_SHORT).show();
		}else {
			if ("自动定位".equals(cityName)) {
				locator.startLocation();
				// The dialog is indeterminate and cancelable, so the user can dismiss it while
				// location is still running.
				locatingDialog = ProgressDialog.show(HotCitySelectActivity.this,
						"", "正在定位，请稍后...", true, true);
			}else{
				Map cityMap = new CityCodeMap().getCityCodes();
				cityCode = (String) cityMap.get(cityName);
				// An unknown name returns null from the map, and a blank code counts as not found,
				// so both show a toast and keep the activity open.
				if("".equals(cityCode)||cityCode==null)
				{
					//未检索到该城市
					Toast.makeText(this, "未检索到该城市...", Toast.LENGTH_SHORT).show();
					
				}else{
					Intent intent = new Intent();
					intent.setClass(HotCitySelectActivity.this, WeatherActivity.class);
					intent.putExtra("cityCode", cityCode);
					// The intent here only carries the cityCode extra back to the starting
					// activity; setResult delivers it and finish closes this screen.
					HotCitySelectActivity.this.setResult(Activity.RESULT_OK, intent);
					HotCitySelectActivity.this.finish();
				}
			}
		}
	}


	
}
