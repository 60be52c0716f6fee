/*
 * Tests HometabActivity's first three tabs under Robolectric, with TabHostShadow giving access to
 * each tab's activity. Before each test, the database helper singleton and the AppState home flags
 * are cleared so the app starts as after a new install, and start then opens the tab host and
 * waits for Home's tile list. Tiles are addressed by flag plus id, such as c1 or r71, shown six to
 * a GridView page, and tapped by calling a page's click listener directly. The Weimenhui
 * preferences hold jsearch, isWeather and cityCode, which decide whether search and weather show
 * and which city.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.zgwh.activity.support.JavaScript;
import com.eldero.model.blf.HomeService;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.SubEntity;
import com.eldero.state.AppState;
import com.eldero.test.Portal;
import com.eldero.test.TabHostShadow;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab host's first tabs against the portal: Home's tiles, the subscription tab, the square. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabHostShadow.class)
public class HometabTest {
	/**
	 * Set by start; the helpers read tabs and home, so start must run before any of them.
	 */
	HometabActivity tabs;
	Home home;

	@BeforeClass
	public static void server() {
		Portal.start();
	}

	@Before
	public void freshProcess() {
		// a new install: the database and the process flags start empty
		ReflectionHelpers.setStaticField(DatabaseOpenHelper.class, "dbHelper", null);
		AppState.homeLoaded = false;
		AppState.homeRefresh = false;
	}

	/** the tab host and its home tab, once at least `tiles` tiles are shown */
	Home start(final int tiles) {
		tabs = Robolectric.buildActivity(HometabActivity.class).setup().get();
		home = (Home) tab(0);
		shadowOf(home).setParent(tabs); // a tab's activity is the host's child
		// Activity.getParent returns the mParent field, so that field is set directly as well.
		ReflectionHelpers.setField(home, "mParent", tabs);
		Portal.waitUntil(() -> home.homeList != null && home.homeList.size() >= tiles);
		return home;
	}

	Activity tab(int index) {
		return ((TabHostShadow) Shadow.extract(tabs.getTabHost())).getTabActivity(index);
	}

	GridView page(int index) {
		// instantiateItem builds the GridView for that page through Home's pager adapter.
		return (GridView) home.adapter.instantiateItem(home.viewPager, index);
	}

	/** taps tile `index` (six a page) and gives the screen it started, null when none */
	Intent tap(int index) {
		// Tile 7, for example, is on page 7 / 6 = 1 at position 7 % 6 = 1.
		GridView grid = page(index / 6);
		grid.getOnItemClickListener().onItemClick(grid, null, index % 6, index % 6);
		// The intent is read from the application shadow, so starts made by any activity are seen;
		// null means nothing was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	int tile(String key) {
		for (int i = 0; i < home.homeList.size(); i++) {
			// The key is the flag followed by the id, such as c1 or r71, and -1 means no such tile
			// is listed.
			if (key.equals(home.homeList.get(i).getVc_flag() + home.homeList.get(i).getI_id())) {
				return i;
			}
		}
		return -1;
	}

	/** waits until each tile is listed: the list is read again as the portal's channels are stored */
	void waitForTiles(String... keys) {
		Portal.waitUntil(() -> Arrays.stream(keys).allMatch(key -> tile(key) >= 0));
	}

	SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Weimenhui", 0);
	}

	@Test
	public void homeShowsTilesSixAPageWithDotsWeatherAndSearchAsTheSiteSays() {
		Portal.waitUntil(() -> prefs().contains("jsearch")); // the site state the app fetched at start
		// With 13 tiles, pages is 13 / 6 + 1 = 3, and the add tile is why 12 tiles also give 3
		// pages.
		int tiles = start(7).homeList.size(), pages = tiles / 6 + 1;
		assertEquals(pages, home.viewPager.getAdapter().getCount());
		assertEquals(pages, home.dotsLayout.getChildCount());
		assertEquals(6, page(0).getAdapter().getCount());
		// With 13 tiles, the last page holds 13 % 6 + 1 = 2 entries: one tile and the add tile.
		assertEquals(tiles % 6 + 1, page(pages - 1).getAdapter().getCount()); // the last tiles and the add tile
		assertEquals(View.GONE, home.progressBar.getVisibility());
		home.viewPager.setCurrentItem(1);
		// The dot for the current page gets the radio_select background.
		assertEquals(R.drawable.radio_select, shadowOf(home.dotsLayout.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, home.findViewById(R.id.mainsearch).getVisibility());
		// Before any city is picked, the weather shows 南京.
		Portal.waitUntil(() -> "南京".equals(home.weatherCityText.getText().toString()));
		assertEquals("31℃~22℃", home.weatherTempText.getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_weather).getVisibility());

		// jsearch 0 and isWeather false hide both the search and the weather on the next start.
		prefs().edit().putString("jsearch", "0").putBoolean("isWeather", false).commit();
		start(tiles);
		assertEquals(View.GONE, home.findViewById(R.id.mainsearch).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.home_weather).getVisibility());

		// back from the settings and the weather screen: the weather on, for the city picked there
		prefs().edit().putBoolean("isWeather", true).putString("cityCode", "101290101").commit();
		// Pausing and resuming makes Home read the settings again; cityCode 101290101 is shown as
		// 昆明.
		new Instrumentation().callActivityOnPause(home);
		new Instrumentation().callActivityOnResume(home);
		Portal.waitUntil(() -> "昆明".equals(home.weatherCityText.getText().toString()));
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_weather).getVisibility());
	}

	@Test
	public void eachKindOfTileOpensItsScreen() {
		start(1);
		// Each route holds the tile key, the simple name of the activity expected, and the from
		// extra when there is one.
		String[][] routes = { { "c1", "Infolist", "other" }, { "c3", "Infolist", "weiboChannel" }, { "r15", "SceneModel" },
				{ "r21", "WebViewHuDong" }, { "r22", "WeatherActivity" }, { "r23", "Suggestion" },
				{ "r24", "RevelationInfolist" }, { "r31", "Infolist", "weibo" }, { "r32", "Infolist", "weibo" },
				{ "r51", "LBSInfolist" }, { "r61", "InterviewInfoList" }, { "r71", "Infolist" } };
		waitForTiles(Arrays.stream(routes).map(route -> route[0]).toArray(String[]::new));
		for (String[] route : routes) {
			Intent next = tap(tile(route[0]));
			// The key is the assertion message, so a failure names the tile.
			assertEquals(route[0], getClass().getPackage().getName() + "." + route[1], next.getComponent().getClassName());
			assertEquals(route[0], route.length > 2 ? route[2] : null, next.getStringExtra("from"));
		}
		// The r21 tile passes its page address in the url extra.
		assertTrue(tap(tile("r21")).getStringExtra("url").endsWith("/mportal/hudong/survey.html"));

		// a plain resource with exactly one stored article opens that article
		final boolean[] stored = { false };
		// Fetches resource 71's articles in the background; the overridden onPostExecute only sets
		// a flag, so the wait ends once the fetch has completed.
		new InfoListService(new Handler()).new GetInfo("71", "", "", "", "", 0, 1, "r") {
			protected void onPostExecute(Boolean ok) {
				stored[0] = true;
			}
		}.execute();
		Portal.waitUntil(() -> stored[0]);
		Intent article = tap(tile("r71"));
		assertEquals(Content.class.getName(), article.getComponent().getClassName());
		// The infolist extra carries exactly the one stored article.
		assertEquals(1, ((ArrayList<?>) article.getSerializableExtra("infolist")).size());
		assertEquals("71", article.getStringExtra("resids"));
	}

	@Test
	public void longPressOffersTheMenuAndDeletesTheTile() {
		// Tile 7 sits on page 1 at position 1, which the long press below targets.
		final int tiles = start(8).homeList.size();
		HomeEntity gone = home.homeList.get(7);
		GridView grid = page(1);
		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1)); // consumed: no tap follows
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(gone.getVc_name(), menu.getTitle());
		// Menu item 0 deletes: the tile leaves both the shown list and HomeService's stored list.
		menu.clickOnItem(0);
		Portal.waitUntil(() -> home.homeList.size() == tiles - 1);
		assertEquals(-1, tile("r" + gone.getI_id()));
		assertEquals(tiles - 1, new HomeService().getHomeList().size());
	}

	@Test
	public void addTileOpensTheSubscriptionTabAndBackAsksBeforeExiting() {
		// The position just past the last tile is the add tile, which starts no activity but
		// switches the host to tab 1.
		assertNull(tap(start(1).homeList.size()));
		assertEquals(1, tabs.getTabHost().getCurrentTab());
		assertTrue(tab(1) instanceof ResourceSub);

		// Back on Home asks first and leaves the screen running until button -1, which is
		// DialogInterface.BUTTON_POSITIVE, is pressed.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog ask = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("确定要退出吗?", ask.getMessage());
		assertFalse(home.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
		Portal.waitUntil(() -> home.isFinishing()); // (on a device the host finishes with its child)
	}

	@Test
	public void subscribingAndUnsubscribingChangeWhatHomeShows() {
		for (String id : new String[] { "71", "81" }) { // channels sharing their ids with two resources
			ContentValues channel = new ContentValues();
			channel.put("CHANNELID", id);
			channel.put("FLAG", "c");
			// Stored channels with FLAG c show as c71 and c81 tiles, beside the resource tiles r71
			// and r81.
			DatabaseOpenHelper.getInstance(RuntimeEnvironment.getApplication()).insert("CHANNEL", null, channel);
		}
		int tiles = start(3).homeList.size(); // past the two stored channels: the portal's tiles
		home.onPause(); // the host pauses the tab it leaves and resumes the one it shows
		tabs.getTabHost().setCurrentTab(1);
		ResourceSub sub = (ResourceSub) tab(1);
		final ListView list = (ListView) sub.findViewById(R.id.titlelist);
		// Toggling needs the list loaded past ten rows, with both named resources present.
		Portal.waitUntil(() -> list.getAdapter().getCount() > 10 && row(list, "文化旅游") >= 0 && row(list, "通知公告") >= 0);
		// 文化旅游 starts unsubscribed and gets subscribed, and 通知公告 goes the other way.
		toggle(list, "文化旅游", false);
		toggle(list, "通知公告", true);

		tabs.getTabHost().setCurrentTab(0);
		home.onResume();
		// After the switch r81 appears and r71 goes, so 文化旅游 is resource 81 and 通知公告 resource 71,
		// and the tile count does not change.
		Portal.waitUntil(() -> tile("r81") >= 0 && tile("r71") < 0);
		assertEquals(tiles, home.homeList.size());
		// Channel tile c71 stays even though resource 71 was dropped.
		assertTrue(tile("c71") >= 0);

		// deleting channel tile 81 leaves resource 81
		int c81 = tile("c81");
		GridView grid = page(c81 / 6);
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, c81 % 6, c81 % 6);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Portal.waitUntil(() -> tile("c81") < 0);
		assertTrue(tile("r81") >= 0);
	}

	int row(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((SubEntity) list.getAdapter().getItem(i)).getResourceName())) {
				return i;
			}
		}
		return -1;
	}

	/** taps the subscribe mark of the resource named `name`, which shows as subscribed or not */
	void toggle(ListView list, String name, boolean subscribed) {
		int i = row(list, name);
		// getView with a null convert view builds a fresh row, whose mark is clicked as the shown
		// one would be.
		ImageView mark = (ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.reslist_item_dingyue);
		// An unsubscribed resource shows resourcesub and a subscribed one shows resourceunsub.
		assertEquals(subscribed ? R.drawable.resourceunsub : R.drawable.resourcesub, shadowOf(mark.getDrawable()).getCreatedFromResId());
		mark.performClick();
		// The click flips the row's SubEntity isSub flag.
		assertEquals(!subscribed, ((SubEntity) list.getAdapter().getItem(i)).isSub);
	}

	@Test
	public void squareTabLoadsItsPageWithTheScriptInterface() throws IOException {
		start(1);
		tabs.getTabHost().setCurrentTab(2);
		Square square = (Square) tab(2);
		assertEquals("应用广场", ((TextView) square.findViewById(R.id.top_title)).getText().toString());
		WebView web = (WebView) square.findViewById(R.id.content_wv);
		// The square tab loads a bundled asset page rather than a portal address.
		assertEquals("file:///android_asset/html/square.html", shadowOf(web).getLastLoadedUrl());
		// each entry of the page opens its address through the interface
		String page = new String(square.getAssets().open("html/square.html").readAllBytes(), StandardCharsets.UTF_8);
		Matcher entry = Pattern.compile("<li onclick=\"methods\\.openUrl\\('([^']+)'\\)\">").matcher(page);
		// Splitting on <li gives n pieces for n - 1 items, each of which must match the openUrl
		// pattern in order.
		for (int i = 1; i < page.split("<li").length; i++) {
			assertTrue(entry.find());
			((JavaScript) shadowOf(web).getJavascriptInterface("methods")).openUrl(entry.group(1));
			Intent view = shadowOf(square).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(entry.group(1), view.getDataString());
		}
	}

	@Test
	public void withoutServerOrNetwork() {
		// the portal does not answer: no tiles (not even the add tile), loading shown, one page;
		// the subscription tab warns and lists nothing
		String host = System.getProperty("portal.host");
		// Nothing is expected to answer on loopback port 9; the earlier host is put back in
		// finally.
		System.setProperty("portal.host", "http://127.0.0.1:9");
		String warning = RuntimeEnvironment.getApplication().getString(R.string.bad_net_warning);
		try {
			start(0);
			// A fixed 1.5 s wait gives the failing requests time to end before the empty state is
			// checked.
			final long end = System.currentTimeMillis() + 1500;
			Portal.waitUntil(() -> System.currentTimeMillis() > end);
			assertEquals(0, home.homeList.size());
			// With no tiles there is still one dot and one page, and that page is empty, add tile
			// included.
			assertEquals(1, home.dotsLayout.getChildCount());
			assertEquals(0, page(0).getAdapter().getCount());
			assertEquals(View.VISIBLE, home.progressBar.getVisibility());
			tabs.getTabHost().setCurrentTab(1);
			Portal.waitUntil(() -> ShadowToast.showedToast(warning));
			assertEquals(0, ((ListView) tab(1).findViewById(R.id.titlelist)).getAdapter().getCount());
		} finally {
			System.setProperty("portal.host", host);
		}

		// no network: a warning on the way in, and taps open nothing
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app find no connection.
		shadowOf(manager).setActiveNetworkInfo(null);
		ShadowToast.reset();
		// freshProcess is called by hand to reset the database and the flags before the second
		// start in the same test.
		freshProcess();
		start(1);
		// The warning is toasted on the way in; tiles still show, but each listed tap starts
		// nothing and toasts the warning again.
		assertTrue(ShadowToast.showedToast(warning));
		String[] keys = { "c1", "c3", "r15", "r22", "r31", "r51", "r61", "r71" };
		waitForTiles(keys);
		for (String key : keys) {
			ShadowToast.reset();
			assertNull(key, tap(tile(key)));
			assertEquals(key, warning, ShadowToast.getTextOfLatestToast());
		}
	}
}
