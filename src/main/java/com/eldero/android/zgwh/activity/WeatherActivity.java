/*
 * Weather screen showing today's conditions and a five-day strip. On create it reads the saved
 * cityCode from the Weimenhui preferences. With network and the default "0", it locates the device
 * through LocationHelper and a handler. With network and a saved code, it loads by that code on a
 * background thread. Without network, it hides the city button and shows a warning toast. The
 * package-private weather objects, cityCode and handlers are reachable from the package's thread
 * and handler classes. updateViews reads cityWeather and currentWeather, so both must be set
 * before it runs. A city picked on the selection screen comes back through onActivityResult.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.zgwh.activity.helper.LocationHelper;
import com.eldero.common.data.WeekHelper;
import com.eldero.model.dataparser.ParserWeather;
import com.eldero.model.entity.CityWeather;
import com.eldero.model.entity.CurrentWeather;
import com.eldero.platform.util.NetworkUtils;

import java.util.HashMap;

/**
* 天气
*/
public class WeatherActivity extends Activity {
    public static int CURRENT_LOADED = 0;
    public static int SELECT_CITY = 1;
    public static int LOCATED = 2;
    public static int LEVEL_THREE = 3;
	private ImageView weatherImage;// 天气大图标
	private ImageView bottomImageOne;// 天气小图标(第一个)
	private ImageView bottomImageTwo;// 天气小图标(第二个)
	private ImageView bottomImageThree;// 天气小图标(第三个)
	private ImageView bottomImageFour;// 天气小图标(第四个)
	private ImageView bottomImageFive;// 天气小图标(第五个)
	private TextView searchButton;
	private TextView tempText; // 天气大图标上的温度
	private Button backButton;
	
	/**
	 * Static, so the last shown city name lasts for the whole process and other classes can read
	 * it; updateViews sets it.
	 */
	public static String cityName = "";
	ParserWeather parser;
	CityWeather cityWeather;
	CurrentWeather currentWeather;
	Handler refreshHandler;
	private Handler requestHandler;
	String cityCode;
	String forecastJson;
	LocationHelper locationHelper; // 定位工具类
	SharedPreferences prefs;
	private String savedCityCode; //上次选择的城市代码 存入配置文件 用作地址选择
	// views
	private TextView cityNameView;
	private TextView dayView;
	private TextView tempTodayView;
	private TextView bottomTempOne;
	private TextView bottomTempTwo;
	private TextView bottomTempThree;
	private TextView bottomTempFour;
	private TextView bottomTempFive;
	private TextView weatherTodayView;
	private TextView windView;
	private TextView weekView;

    // 一周中的某一天
	private TextView weekOneView;
	private TextView weekTwoView;
	private TextView weekThreeView;
	private TextView weekFourView;
	private TextView weekFiveView;

	private TextView bottomWeatherOne;
	private TextView bottomWeatherTwo;
	private TextView bottomWeatherThree;
	private TextView bottomWeatherFour;
	private TextView bottomWeatherFive;
	/**
	 * Icon drawables indexed by the numeric weather code; there are 32 entries, so codes 0 to 31
	 * map to img0 to img31.
	 */
	private int[] weatherIcons={ 
		R.drawable.img0,R.drawable.img1,R.drawable.img2,R.drawable.img3,
		R.drawable.img4,R.drawable.img5,R.drawable.img6,R.drawable.img7,
		R.drawable.img8,R.drawable.img9,R.drawable.img10,R.drawable.img11,
		R.drawable.img12,R.drawable.img13,R.drawable.img14,R.drawable.img15,
		R.drawable.img16,R.drawable.img17,R.drawable.img18,R.drawable.img19,
		R.drawable.img20,R.drawable.img21,R.drawable.img22,R.drawable.img23,
		R.drawable.img24,R.drawable.img25,R.drawable.img26,R.drawable.img27,
		R.drawable.img28,R.drawable.img29,R.drawable.img30,R.drawable.img31};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Removes the window background drawable, so only the layout's own background is drawn.
		getWindow().setBackgroundDrawable(null);
		// Must come before setContentView, because requesting a window feature after content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 禁止title
		setContentView(R.layout.weather);
		prefs = getSharedPreferences("Weimenhui", MODE_PRIVATE);
		// "0" is the default when nothing was saved, and it selects the location path below.
		savedCityCode = prefs.getString("cityCode", "0");
		// Views must be bound before the branches below, because the no-network branch hides
		// searchButton.
		initViews();
		// 若开启网络且有城市代码 请求天气 若开启网络但无城市代码 定位得到城市代码进行请求
		if (NetworkUtils.isNetworkAvailable(this)) { 
			if ("0".equals(savedCityCode)) {
				System.out.println("走了weather 定位请求天气");
				loadByLocation();
			} else {
				System.out.println("走了weather 用citycode请求天气");
				// cityCode is set on the main thread before the load thread is started.
				cityCode = savedCityCode; 
				WeatherLoadThread thread = new WeatherLoadThread(this); 
				thread.start();
			}
		} else {
			// The city button stays hidden until updateViews makes it visible after a successful
			// load.
			searchButton.setVisibility(View.INVISIBLE);
			Toast.makeText(this, getString(R.string.bad_net_warning),
					Toast.LENGTH_LONG).show();
		}
		// Listeners are attached on every path, including no network, so the back button still
		// closes the screen.
		initListeners();
	}
	/*
	 * 绑定退出键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
		}
		// Every key returns false, so no key is marked as consumed here.
		return false;
	}
	
	private void initViews() {
		cityNameView = (TextView) findViewById(R.id.c_name);
		dayView = (TextView) findViewById(R.id.c_day);
		searchButton = (TextView) findViewById(R.id.btn_search);
		backButton = (Button) findViewById(R.id.btn_back);
		weekView = (TextView) findViewById(R.id.c_week);
		weekOneView = (TextView) findViewById(R.id.text_week1);
		weekTwoView = (TextView) findViewById(R.id.text_week2);
		weekThreeView = (TextView) findViewById(R.id.text_week3);
		weekFourView = (TextView) findViewById(R.id.text_week4);
		weekFiveView = (TextView) findViewById(R.id.text_week5);

		tempTodayView = (TextView) findViewById(R.id.c_temp_today);
		bottomTempOne = (TextView) findViewById(R.id.bottom_temp_one);
		bottomTempTwo = (TextView) findViewById(R.id.bottom_temp_two);
		bottomTempThree = (TextView) findViewById(R.id.bottom_temp_three);
		bottomTempFour = (TextView) findViewById(R.id.bottom_temp_four);
		bottomTempFive = (TextView) findViewById(R.id.bottom_temp_five);
		weatherImage = (ImageView) findViewById(R.id.img_weather);
		bottomImageOne = (ImageView) findViewById(R.id.img_bottom_one);
		bottomImageTwo = (ImageView) findViewById(R.id.img_bottom_two);
		bottomImageThree = (ImageView) findViewById(R.id.img_bottom_three);
		bottomImageFour = (ImageView) findViewById(R.id.img_bottom_four);
		bottomImageFive = (ImageView) findViewById(R.id.img_bottom_five);
		weatherTodayView = (TextView) findViewById(R.id.c_weather_today);
		bottomWeatherOne = (TextView) findViewById(R.id.bottom_weather_one);
		bottomWeatherTwo = (TextView) findViewById(R.id.bottom_weather_two);
		bottomWeatherThree = (TextView) findViewById(R.id.bottom_weather_three);
		bottomWeatherFour = (TextView) findViewById(R.id.bottom_weather_four);
		bottomWeatherFive = (TextView) findViewById(R.id.bottom_weather_five);
		windView = (TextView) findViewById(R.id.c_wind_today);
		tempText = (TextView) findViewById(R.id.weather_temp);
	}
	
	private void loadByLocation() {
		// The handler is created before the helper because the helper is built with it.
		requestHandler = new WeatherLocationHandler(this);
		locationHelper = new LocationHelper(this, requestHandler);
		locationHelper.startLocation();
	}
	
	private void initListeners() {
		refreshHandler = new WeatherRefreshHandler(this);
		searchButton.setOnClickListener(new WeatherCitySelectListener(this));				
		backButton.setOnClickListener(new WeatherCloseListener(this));
	}

	/**
	 * Starts the current-conditions request on a new thread; it is package-private so the
	 * package's classes can trigger it.
	 */
	final void startRequest() {

		new WeatherCurrentThread(this).start();
	}

	/**
	 * Must run on the UI thread with cityWeather and currentWeather both non-null, because every
	 * getter is called without a null check.
	 */
	final void updateViews() {

		cityNameView.setText(cityWeather.getC_Name());
		dayView.setText(cityWeather.getC_Day());
		cityName = cityWeather.getC_Name();

		// The temperature gets a degree Celsius suffix, so 23 becomes 23℃.
		tempText.setText(currentWeather.getTemp()+"℃");
		weekView.setText(cityWeather.getC_Week());

		setWeekTexts(cityWeather.getC_Week());

		tempTodayView.setText(cityWeather.getC_Temp_today());
		bottomTempOne.setText(cityWeather.getC_Temp_2());
		bottomTempTwo.setText(cityWeather.getC_Temp_3());
		bottomTempThree.setText(cityWeather.getC_Temp_4());
		bottomTempFour.setText(cityWeather.getC_Temp_5());
		bottomTempFive.setText(cityWeather.getC_Temp_6());
	
		//处理几张天气大图标 
		if (cityWeather.getC_img_today() != null && !"".equals(cityWeather.getC_img_today())) {
			// Codes must be numeric text; a code of 32 or more fails the length check and leaves
			// the current image unchanged.
			int iconCode = Integer.parseInt(cityWeather.getC_img_today());
			if(iconCode<weatherIcons.length){
				weatherImage.setImageDrawable(getResources().getDrawable(weatherIcons[iconCode]));
			}
			
		}
		// The next five days get the same check, each filling its own bottom image in order.
		if (cityWeather.getC_img_2() != null && !"".equals(cityWeather.getC_img_2())) {
			int iconCode = Integer.parseInt(cityWeather.getC_img_2());
			if(iconCode<weatherIcons.length){
				bottomImageOne.setImageDrawable(getResources().getDrawable(weatherIcons[iconCode]));
			}
			
		}
		if (cityWeather.getC_img_3() != null && !"".equals(cityWeather.getC_img_3())) {
			int iconCode = Integer.parseInt(cityWeather.getC_img_3());
			if(iconCode<weatherIcons.length){
				bottomImageTwo.setImageDrawable(getResources().getDrawable(weatherIcons[iconCode]));
			}
			
		}
		if (cityWeather.getC_img_4() != null && !"".equals(cityWeather.getC_img_4())) {
			int iconCode = Integer.parseInt(cityWeather.getC_img_4());
			if(iconCode<weatherIcons.length){
				bottomImageThree.setImageDrawable(getResources().getDrawable(weatherIcons[iconCode]));
			}
		}
		if (cityWeather.getC_img_5() != null && !"".equals(cityWeather.getC_img_5())) {
			int iconCode = Integer.parseInt(cityWeather.getC_img_5());
			if(iconCode<weatherIcons.length){
				bottomImageFour.setImageDrawable(getResources().getDrawable(weatherIcons[iconCode]));
			}
		}
		if (cityWeather.getC_img_6() != null && !"".equals(cityWeather.getC_img_6())) {
			int iconCode = Integer.parseInt(cityWeather.getC_img_6());
			if(iconCode<weatherIcons.length){
				bottomImageFive.setImageDrawable(getResources().getDrawable(weatherIcons[iconCode]));
			}
		}	
		windView.setText(cityWeather.getC_wind_today());
		weatherTodayView.setText(cityWeather.getC_Weather_today());
		bottomWeatherOne.setText(cityWeather.getC_Weather_2());
		bottomWeatherTwo.setText(cityWeather.getC_Weather_3());
		bottomWeatherThree.setText(cityWeather.getC_Weather_4());
		bottomWeatherFour.setText(cityWeather.getC_Weather_5());
		bottomWeatherFive.setText(cityWeather.getC_Weather_6());
		
		// Shows the city button again after it was hidden in the no-network case.
		searchButton.setVisibility(View.VISIBLE);
	}
	/**
	 * Uses the week map in both directions: a weekday name gives its number as a string, and a
	 * number string gives back a name.
	 */
	private void setWeekTexts(String now_week) {
		WeekHelper helper = new WeekHelper();// 把星期转数字
		HashMap<String, String> w2iMap = helper.getWeekMap();

		int week_num = 0;
		// An unknown week name leaves week_num at 0, so the labels come from keys 1 to 5.
		if (w2iMap.get(now_week) != null)
			week_num = Integer.parseInt(w2iMap.get(now_week));

		// Example: week_num 5 gives keys 6, 0, 1, 2 and 3, because % 7 wraps back to the start of
		// the week.
		weekOneView.setText(w2iMap.get(String.valueOf((week_num + 1) % 7)));
		weekTwoView.setText(w2iMap.get(String.valueOf((week_num + 2) % 7)));
		weekThreeView.setText(w2iMap.get(String.valueOf((week_num +3) % 7)));
		weekFourView.setText(w2iMap.get(String.valueOf((week_num + 4) % 7)));
		weekFiveView.setText(w2iMap.get(String.valueOf((week_num + 5) % 7)));
	}
	
	/**
	 * 地址选择以后请求数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled selections and missing data are ignored; cityCode is replaced only on
		// RESULT_OK.
		if (resultCode == RESULT_OK && data!= null) { // 为了处理 ResultCode == RESULT_CANCE的情况
			cityCode = data.getStringExtra("cityCode");
			// Without network, the new cityCode is stored but nothing is requested and no message
			// is shown.
			if (NetworkUtils.isNetworkAvailable(this)) {
				WeatherForecastThread thread = new WeatherForecastThread(this);
				thread.start();
			}
	
		}

	}

}
