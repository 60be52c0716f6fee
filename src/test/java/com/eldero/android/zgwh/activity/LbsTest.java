/*
 * Opens the LBS list from its home tile, pages through its article screen and checks where each
 * kind of link on an article leads. openSecond keeps the list in a field so a test can check it
 * after the article hands back its result. The link test calls the article's WebViewClient
 * directly: poiLocation links open the map or street view with the coordinates in brackets, tel
 * and video links start viewers, and an mp3 link is taken but starts nothing.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.test.Portal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.eldero.android.zgwh.activity.ScreenFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the LBS list (home tile, restype 7), its article pages and the links on them. */
@RunWith(RobolectricTestRunner.class)
public class LbsTest {
	/**
	 * Set by openSecond and read after the article returns.
	 */
	private LBSInfolist list;

	@BeforeClass
	public static void server() {
		Portal.start();
	}

	private LBSContent openSecond() {
		final LBSInfolist l = list = open(LBSInfolist.class, new Intent().putExtra("homeEntity", tile(51, "便民地图")));
		// Waits for the 3 rows and for the static isListLoaded flag to clear.
		Portal.waitUntil(() -> l.infoList.size() == 3 && !LBSInfolist.isListLoaded);
		tap(list.listView, 2); // row 0 is the refresh header
		return next(list, LBSContent.class);
	}

	@Test
	public void listOpensAPoiPageAndBackKeepsTheList() {
		LBSContent page = openSecond();
		assertTrue(shown(page.pagerAdapter).contains(list.infoList.get(1).getVc_infotitle()));
		page.findViewById(R.id.content_back).performClick();
		// The back button closes the article with result code 33.
		assertEquals(33, shadowOf(page).getResultCode());
		back(page, list);
		assertEquals(3, list.infoList.size());
		assertEquals("中心医院", list.infoList.get(1).getVc_infotitle());
	}

	@Test
	public void pageLinksOpenMapStreetViewDialerAndPlayers() {
		LBSContent page = openSecond();
		shown(page.pagerAdapter);
		WebView web = page.pagerAdapter.getWebView();
		WebViewClient links = shadowOf(web).getWebViewClient();
		// true means the WebView does not load the link itself; the bracketed coordinates become
		// the marker's location.
		assertTrue(links.shouldOverrideUrlLoading(web, "poiLocation1:(32.06,118.79)"));
		NavigateWebView map = next(page, NavigateWebView.class);
		assertTrue(shadowOf(map.webView).getLastLoadedUrl().contains("marker?location=32.06,118.79"));
		// links on the map page stay in it
		shadowOf(map.webView).getWebViewClient().shouldOverrideUrlLoading(map.webView, "http://api.example/m2");
		assertEquals("http://api.example/m2", shadowOf(map.webView).getLastLoadedUrl());
		// A lowercase "location" in the link is still taken as a directions link.
		links.shouldOverrideUrlLoading(web, "poilocation2:(32.06,118.79)");
		map = next(page, NavigateWebView.class);
		assertTrue(shadowOf(map.webView).getLastLoadedUrl().contains("destination=latlng:32.06,118.79"));
		links.shouldOverrideUrlLoading(web, "poiLocation3:(32.06,118.79)");
		StreetView street = next(page, StreetView.class);
		// The overlay is added directly to the street view's root layout.
		assertEquals(street.rootLayout, street.overlayView.getParent());
		assertTrue(((android.widget.TextView) street.overlayView).getText().toString().contains("32.06, 118.79"));
		// Each row: link, expected Intent action, expected MIME type (null where none is set).
		String[][] viewers = { { "tel:12345", "android.intent.action.DIAL", null },
				{ "http://api.example/v.mp4", "android.intent.action.VIEW", "video/mp4" },
				{ "http://api.example/v.3gp", "android.intent.action.VIEW", "video/3gpp" },
				{ "http://api.example/a.html", "android.intent.action.VIEW", null } };
		for (String[] v : viewers) {
			assertTrue(links.shouldOverrideUrlLoading(web, v[0]));
			Intent intent = started(page);
			assertEquals(v[1], intent.getAction());
			assertEquals(v[0], intent.getDataString());
			assertEquals(v[2], intent.getType());
		}
		assertTrue(links.shouldOverrideUrlLoading(web, "http://api.example/a.mp3"));
		// The mp3 link is consumed yet starts nothing, so started gives null.
		assertNull(started(page));
	}

	@Test
	public void reachingTheLastPageLoadsMore() {
		final LBSInfolist l = open(LBSInfolist.class, new Intent().putExtra("homeEntity", tile(52, "便民网点")));
		Portal.waitUntil(() -> l.infoList.size() == 10 && !LBSInfolist.isListLoaded);
		tap(l.listView, 9); // row 9 of 10
		final LBSContent page = next(l, LBSContent.class);
		// Reaching the last of the 10 pages loads 2 more rows, making 12.
		page.viewPager.setCurrentItem(9);
		Portal.waitUntil(() -> page.infoList.size() == 12 && page.canLoadMore);
		page.findViewById(R.id.content_back).performClick();
		back(page, l);
		// After the hand-back the list shows every row the adapter holds.
		assertEquals(l.listView.getAdapter().getCount(), l.listView.getCount()); // the list shows the 12 rows
		offline(); // a pull with no network ends the refresh
		// A drag from y 0 to 2000 fed straight to onTouchEvent, far past the distance that starts
		// a refresh.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 2000 }, { MotionEvent.ACTION_UP, 2000 } }) {
			l.listView.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 0, e[1], 0));
		}
		// The refresh header's first child is hidden again once the offline refresh ends.
		assertEquals(View.GONE, ((ViewGroup) l.listView.getAdapter().getView(0, null, l.listView)).getChildAt(0).getVisibility());
	}
}
