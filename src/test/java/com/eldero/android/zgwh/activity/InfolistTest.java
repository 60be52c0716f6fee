/*
 * Opens the news list the way the home grid does and checks paging, pull refresh, column change,
 * the article pager's hand-back and the stored list offline; its static helpers serve other tests
 * too. tap builds Home, waits for the tile list, turns the pager to the tile's page, clicks the
 * tile and returns the Intent it starts. start and back carry every Intent through a Parcel before
 * the next screen sees it, as a device would. open waits on the static Infolist.isRequesting flag,
 * and pull and footer first scroll the list to the end they act on.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.model.blf.SplashService;
import com.eldero.test.Portal;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Infolist as the home grid starts it, against the portal stand-in; helpers for the article tests. */
@RunWith(RobolectricTestRunner.class)
public class InfolistTest {

	@BeforeClass
	public static void server() {
		Portal.start();
	}

	/** the home grid as loaded from the server; a tap on the tile named name gives the Intent it starts */
	static Intent tap(String name) {
		final Home home = Robolectric.buildActivity(Home.class).setup().get();
		// homeList arrives from the server after setup, so the wait holds until it contains the
		// named tile; the search below then always finds it.
		Portal.waitUntil(() -> home.homeList != null && home.homeList.stream().anyMatch(tile -> name.equals(tile.getVc_name())));
		int i = 0;
		while (!home.homeList.get(i).getVc_name().equals(name)) {
			i++;
		}
		// The grid shows 6 tiles a page: tile 8 lies on page 1 at position 2.
		home.viewPager.setCurrentItem(i / 6, false);
		Portal.waitUntil(() -> true);
		// The pager can hold several grids as children, not in page order; only the one whose item
		// at that position is the same tile object is clicked.
		for (int c = 0; c < home.viewPager.getChildCount(); c++) {
			GridView grid = (GridView) home.viewPager.getChildAt(c);
			if (grid.getAdapter().getCount() > i % 6 && grid.getAdapter().getItem(i % 6) == home.homeList.get(i)) {
				grid.performItemClick(null, i % 6, 0);
			}
		}
		return shadowOf(home).getNextStartedActivity();
	}

	/** extras cross to another screen parcelled, as on a device */
	static Intent parcel(Intent intent) {
		Parcel p = Parcel.obtain();
		// Writing and reading back from position 0 gives the screen extras rebuilt from bytes, not
		// the sender's own objects.
		intent.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return copy;
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, parcel(intent)).setup().get();
	}

	/** the screen started by from's last startActivityForResult, and its result handed back */
	static void back(Activity from, Intent started, Activity screen) {
		Intent data = shadowOf(screen).getResultIntent();
		// A result with no data is handed back as null rather than parcelled.
		shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), data == null ? null : parcel(data));
	}

	static Infolist open(Intent intent) {
		Infolist list = start(Infolist.class, intent);
		// isRequesting is static, so the wait is on the class's request, not on this instance.
		Portal.waitUntil(() -> !Infolist.isRequesting);
		return list;
	}

	static Infolist open(String tile) {
		return open(tap(tile));
	}

	static Intent tapRow(Infolist list, int index) {
		// The +1 steps over the header row ahead of the data rows.
		list.listView.getRefreshableView().performItemClick(null, index + 1, 0);
		return shadowOf(list).getNextStartedActivity();
	}

	static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static ListView scroll(Infolist list, boolean top) {
		ListView rows = list.listView.getRefreshableView();
		// Scrolls a full height at a time until the first row (top) or the last row is in view.
		while (top ? rows.getFirstVisiblePosition() > 0 : rows.getLastVisiblePosition() < rows.getCount() - 1) {
			rows.scrollListBy(top ? -rows.getHeight() : rows.getHeight());
		}
		return rows;
	}

	/** a finger on the footer at the end of the list */
	static void footer(Infolist list) {
		// The footer is looked up only after scrolling, once it is laid out at the end of the
		// list.
		scroll(list, false).findViewById(R.id.footview).performClick();
	}

	/** a finger pulling the list down from its top, or up from its bottom */
	static void pull(Infolist list, boolean down) {
		scroll(list, down);
		PullToRefreshListView view = list.listView;
		long t = SystemClock.uptimeMillis();
		// Ten moves of 60 pixels drag 600 pixels down, or up for a negative step, from mid-height
		// at x 50.
		int y = view.getHeight() / 2, dy = down ? 60 : -60;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int s = 1; s <= 10; s++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 10, MotionEvent.ACTION_MOVE, 50, y + s * dy, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, y + 10 * dy, 0));
		// the list springs back to where it refreshes, then calls its listener
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void weiboListSharesOpensAnArticleAndTakesBackTheGrownList() {
		final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Weimenhui", 0);
		// The site state must be stored before the list opens; the share text is checked against
		// the name it saves.
		new SplashService().new SiteState(prefs).execute();
		Portal.waitUntil(() -> prefs.contains("weiboname"));
		Infolist list = open("政务微博");
		assertEquals(10, list.infoList.size());

		list.findViewById(R.id.wenzheng).performClick();
		// The started activity is a chooser; the share Intent itself is its EXTRA_INTENT.
		Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("@政务微博", share.getStringExtra(Intent.EXTRA_TEXT));

		Intent read = tapRow(list, 8);
		final Content content = start(Content.class, read);
		// Page 9 is the last of the 10 rows, which makes the article screen load one more.
		content.viewPager.setCurrentItem(9);
		Portal.waitUntil(() -> content.infoList.size() == 11 && content.canLoadMore);
		content.viewPager.setCurrentItem(10);
		assertTrue(ContentTest.page(content.viewPager, 10).contains("【服务】政务大厅午间不打烊"));
		content.findViewById(R.id.content_back).performClick();
		// Handing back the result gives the list the grown 11 rows.
		back(list, read, content);
		assertEquals(11, list.infoList.size());
		assertEquals("【服务】政务大厅午间不打烊", list.infoList.get(10).getVc_infotitle());
	}

	@Test
	public void pullUpAndTheFooterPageOnPullDownStartsAgain() {
		final Infolist list = open("政务微博");
		assertTrue(list.showFooter);
		// The footer loads page 2, adding 1 row to make 11.
		footer(list);
		Portal.waitUntil(() -> !list.isLoadingMore);
		assertEquals(11, list.infoList.size());
		assertEquals(2, list.page);

		// A pull up asks for page 3; the page count moves on though no row is added.
		pull(list, false);
		Portal.waitUntil(() -> !list.isLoadingMore);
		assertEquals(3, list.page);
		assertEquals(11, list.infoList.size());

		// A pull down starts again from page 1 with its 10 rows.
		pull(list, true);
		Portal.waitUntil(() -> !Infolist.isRequesting);
		assertEquals(10, list.infoList.size());
		assertEquals(1, list.page);
	}

	/** the change button, a row of ColumnChange, and the list reloaded for it */
	static void change(Infolist list, int row) {
		list.findViewById(R.id.changelanmu).performClick();
		// The change button starts ColumnChange for a result, whose Intent the helper uses to
		// build that screen.
		Intent change = shadowOf(list).getNextStartedActivityForResult().intent;
		ColumnChange columns = start(ColumnChange.class, change);
		((ListView) columns.findViewById(R.id.columnchangelist)).performItemClick(null, row, 0);
		back(list, change, columns);
		Portal.waitUntil(() -> !Infolist.isRequesting);
	}

	@Test
	public void aChannelChangesColumnAndEachKindListsItsOwnItems() {
		Infolist list = open("要闻");
		// Row 2 switches to the column titled 财经 with 4 items; row 0 brings back 要闻 and its 10.
		change(list, 2);
		assertEquals("财经", ((TextView) list.findViewById(R.id.title)).getText().toString());
		assertEquals(4, list.infoList.size());
		assertEquals(12, list.infoList.get(3).getI_inforesourceid());
		change(list, 0);
		assertEquals("要闻", ((TextView) list.findViewById(R.id.title)).getText().toString());
		assertEquals(10, list.infoList.size());

		assertEquals(3, open("微博广场").infoList.size());
		list = open("通知公告");
		// infoType is static and set by the last list opened, here "r".
		assertEquals("r", Infolist.infoType);
		assertEquals(1, list.infoList.size());
		assertEquals("2121", open("馆讯").infoList.get(0).getI_id()); // pinned first, as a refresh gives it
	}

	@Test
	public void offlineTheStoredListShowsWithTheWarning() {
		Intent intent = tap("要闻");
		// The first online open stores the list that the offline open then shows.
		open(intent);
		offline();
		final Infolist list = open(intent);
		String warning = list.getString(R.string.bad_net_warning);
		assertEquals(warning, ShadowToast.getTextOfLatestToast());
		assertEquals(10, list.infoList.size());
		ShadowToast.reset();
		pull(list, true);
		assertEquals(warning, ShadowToast.getTextOfLatestToast());
		// An offline pull shows the warning and ends the refresh rather than leaving it spinning.
		assertTrue(!list.listView.isRefreshing());
		ShadowToast.reset();
		footer(list);
		assertEquals(warning, ShadowToast.getTextOfLatestToast());
		// An offline footer click keeps the page at 1.
		assertEquals(1, list.page);
	}
}
