/*
 * Drives the weather screen and the hot-city picker through Robolectric against the in-process
 * portal server. Each test sets or clears the saved city code in the Weimenhui preferences and
 * builds an activity. It then idles the main looper with Portal.waitUntil until background loading
 * puts the expected city name on screen. The tests cover a saved city, the fallback located city,
 * a city picked through the search button's activity result, a device position, the picker's
 * search and locating entry, and both screens without a network.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.test.Portal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The weather screen and its city picker against the portal's weather feed. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	/**
	 * Portal.start only starts a server while portal.host is unset, so every test class can call
	 * it and the JVM keeps one server.
	 */
	@BeforeClass
	public static void server() {
		Portal.start();
	}

	/**
	 * This is the preferences file whose cityCode key the screens read and write; mode 0 is
	 * private.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Weimenhui", 0);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * setup() runs create, start and resume, but the weather arrives from another thread, so this
	 * waits for the city name view to show the expected city and fails after 10 s.
	 */
	static WeatherActivity open(final String city) {
		final WeatherActivity w = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		Portal.waitUntil(() -> city.equals(text(w, R.id.c_name)));
		return w;
	}

	/**
	 * Drawables are compared by the resource id Robolectric records when one is made from a
	 * resource, so an assertion can name the expected R.drawable.
	 */
	static int icon(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void savedCityThenLocatedCityThenAPickedOne() {
		// With a saved code the screen loads that city directly instead of locating.
		prefs().edit().putString("cityCode", "101010100").commit();
		WeatherActivity b = open("北京");
		// The fields are joined into one string so a failure shows all of them at once.
		assertEquals("27℃ 33℃~21℃ 晴 南风3-4级", text(b, R.id.weather_temp) + " " + text(b, R.id.c_temp_today) + " "
				+ text(b, R.id.c_weather_today) + " " + text(b, R.id.c_wind_today));

		// Without a saved code the screen locates, and the city it settles on has its code saved,
		// which the next assertion reads back.
		prefs().edit().remove("cityCode").commit();
		final WeatherActivity w = open("南京"); // located: no position known, so the fallback
		assertEquals("101190101", prefs().getString("cityCode", ""));
		// Weekday names are built with Locale.CHINA from today's date, so the test holds on any
		// day: text_week1 is tomorrow and text_week5 is five days ahead (1 + 4).
		Calendar day = Calendar.getInstance();
		assertEquals(new SimpleDateFormat("EEEE", Locale.CHINA).format(day.getTime()), text(w, R.id.c_week));
		day.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(new SimpleDateFormat("EEEE", Locale.CHINA).format(day.getTime()), text(w, R.id.text_week1));
		day.add(Calendar.DAY_OF_MONTH, 4);
		assertEquals(new SimpleDateFormat("EEEE", Locale.CHINA).format(day.getTime()), text(w, R.id.text_week5));
		assertEquals(R.drawable.img1, icon(w, R.id.img_weather));
		assertEquals(R.drawable.img7, icon(w, R.id.img_bottom_two));
		assertEquals(R.drawable.img0, icon(w, R.id.img_bottom_five));
		assertEquals("小雨", text(w, R.id.bottom_weather_two));
		w.cityWeather.setC_img_today("32"); // a code past the 32 icons keeps the icon shown
		// updateViews is called directly so the screen redraws from the changed cityWeather.
		w.updateViews();
		assertEquals(R.drawable.img1, icon(w, R.id.img_weather));

		// Robolectric records the picker's start instead of running it, so the test builds the
		// picker from that intent and hands its result back with receiveResult.
		w.findViewById(R.id.btn_search).performClick();
		Intent pick = shadowOf(w).getNextStartedActivityForResult().intent;
		HotCitySelectActivity hot = Robolectric.buildActivity(HotCitySelectActivity.class, pick).setup().get();
		GridView grid = (GridView) hot.findViewById(R.id.mygridview);
		grid.performItemClick(null, 2, 2); // 上海
		shadowOf(w).receiveResult(pick, shadowOf(hot).getResultCode(), shadowOf(hot).getResultIntent());
		// The picked city loads asynchronously, so the test waits again before reading the saved
		// code.
		Portal.waitUntil(() -> "上海".equals(text(w, R.id.c_name)));
		assertEquals("101020100", prefs().getString("cityCode", ""));
	}

	@Test
	public void theLocatedCityIsTheOneOfTheDevicesPosition() {
		// A network-provider fix at this position becomes the last known location, and the screen
		// must name and save the city it falls in.
		Location kunming = new Location(LocationManager.NETWORK_PROVIDER);
		kunming.setLatitude(25.10);
		kunming.setLongitude(102.85);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, kunming);
		prefs().edit().remove("cityCode").commit();
		open("昆明");
		assertEquals("101290101", prefs().getString("cityCode", ""));
	}

	/** the picker's search, its locating entry, and both screens without a network */
	@Test
	public void citySearchLocatingAndNoNetwork() {
		HotCitySelectActivity hot = Robolectric.buildActivity(HotCitySelectActivity.class).setup().get();
		EditText search = (EditText) hot.findViewById(R.id.et_search_cname);
		// A name with no match gives a toast and leaves the picker open with no result.
		search.setText("火星");
		hot.findViewById(R.id.btn_search).performClick();
		assertEquals("未检索到该城市...", ShadowToast.getTextOfLatestToast());
		assertFalse(hot.isFinishing());
		// The spaces around the name check that the search trims its input before matching.
		search.setText(" 杭州 ");
		hot.findViewById(R.id.btn_search).performClick();
		assertEquals("101210101", shadowOf(hot).getResultIntent().getStringExtra("cityCode"));

		// A fresh picker is used because the first one already holds a result.
		final HotCitySelectActivity locating = Robolectric.buildActivity(HotCitySelectActivity.class).setup().get();
		((GridView) locating.findViewById(R.id.mygridview)).performItemClick(null, 0, 0);
		// Position 0 is the locating entry, which shows a dialog while it works and then finishes
		// with the located city's code.
		assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
		Portal.waitUntil(() -> locating.isFinishing());
		assertEquals("101190101", shadowOf(locating).getResultIntent().getStringExtra("cityCode"));

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network reads as offline. Choosing a city then only toasts bad_net_warning
		// and sets no result, and the weather screen warns too and hides its search button.
		shadowOf(cm).setActiveNetworkInfo(null);
		String offline = RuntimeEnvironment.getApplication().getString(R.string.bad_net_warning);
		hot = Robolectric.buildActivity(HotCitySelectActivity.class).setup().get();
		((GridView) hot.findViewById(R.id.mygridview)).performItemClick(null, 1, 1);
		assertEquals(offline, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(hot).getResultIntent());
		prefs().edit().putString("cityCode", "101010100").commit();
		WeatherActivity w = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		assertEquals(offline, ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, w.findViewById(R.id.btn_search).getVisibility());
	}
}
