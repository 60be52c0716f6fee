/*
 * Covers the screens behind three Setting rows: UserGuid, ChannelOrder and ManagerBind, with a
 * TabHost shadow that gives access to the home tab's activity. row() taps a row and builds the
 * screen from the started intent. back() and dragOnLastPage() leave the guide and return the
 * screen it started: HometabActivity on a first run, none when opened from settings after home has
 * shown. The channel order test reorders tiles by a touch drag. It checks that confirming,
 * cancelling and Back's OK each leave the stored order and the home list in step.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.model.blf.HomeService;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.entity.HomeEntity;
import com.eldero.state.AppState;
import com.eldero.test.Portal;
import com.eldero.test.TabHostShadow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.eldero.android.zgwh.activity.HudongTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens behind the settings rows: the user guide, the channel order, the account binding. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabHostShadow.class)
public class SettingRowsTest {
	@BeforeClass
	public static void server() {
		Portal.start();
	}

	/** taps the settings row and builds the screen it opens */
	static <T extends Activity> T row(int id, Class<T> screen) {
		// A new Setting per call, so each click yields just its own started activity.
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		setting.findViewById(id).performClick();
		Intent next = shadowOf(setting).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** the Back key; gives the screen it started, null when none */
	static Intent back(Activity a) {
		// Only the down event is sent, since the screens act in onKeyDown.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return shadowOf(a).getNextStartedActivity();
	}

	/** a drag on the last guide page that cannot move it */
	static Intent dragOnLastPage(Activity guide) {
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpagerLayout);
		// Jumping without smooth scroll to the last page leaves the drag nowhere to go.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		// The pager's listener is read from its private field and driven as a drag that ends idle
		// without a page change.
		ViewPager.OnPageChangeListener l = ReflectionHelpers.getField(pager, "mOnPageChangeListener");
		l.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
		l.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
		return shadowOf(guide).getNextStartedActivity();
	}

	@Test
	public void guideBackLeadsHomeOnFirstRunAndBackToSettingsLater() {
		UserGuid first = Robolectric.buildActivity(UserGuid.class).setup().get();
		// The guide has four pages.
		assertEquals(4, ((ViewPager) first.findViewById(R.id.viewpagerLayout)).getAdapter().getCount());
		assertEquals(HometabActivity.class.getName(), back(first).getComponent().getClassName());
		assertTrue(first.isFinishing());

		Robolectric.buildActivity(HometabActivity.class).setup(); // the home screen has been shown
		UserGuid again = row(R.id.r_recover, UserGuid.class);
		// Opened from settings after home has shown, Back starts nothing and only finishes the
		// guide.
		assertNull(back(again));
		assertTrue(again.isFinishing());
	}

	@Test
	public void guideLeftByDraggingOnItsLastPage() {
		assertEquals(HometabActivity.class.getName(),
				dragOnLastPage(Robolectric.buildActivity(UserGuid.class).setup().get()).getComponent().getClassName());
		UserGuid fromSettings = row(R.id.r_recover, UserGuid.class);
		assertNull(dragOnLastPage(fromSettings));
		assertTrue(fromSettings.isFinishing());
	}

	/**
	 * Names joined by spaces with a trailing space, so callers compare by prefix and split to get
	 * single names.
	 */
	static String names(List<HomeEntity> tiles) {
		StringBuilder b = new StringBuilder();
		for (HomeEntity tile : tiles) {
			b.append(tile.getVc_name()).append(' ');
		}
		return b.toString();
	}

	/**
	 * Builds on each item's toString, so the adapter's items must print as tile names.
	 */
	static String titles(Adapter adapter) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			b.append(adapter.getItem(i)).append(' ');
		}
		return b.toString();
	}

	/** sorting mode, then a finger drags the first tile onto the third */
	static ChannelOrder reorder() {
		ChannelOrder order = row(R.id.r_order, ChannelOrder.class);
		// The toggle enters sorting mode; idling the looper lays out the grid before its
		// children's positions are read.
		order.toggleButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View from = order.dragGrid.getChildAt(0), to = order.dragGrid.getChildAt(2);
		long t = SystemClock.uptimeMillis();
		// Down 2 pixels inside the first tile and up 2 pixels inside the third, 300 ms later, with
		// no move events between.
		order.dragGrid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.getLeft() + 2, from.getTop() + 2, 0));
		order.dragGrid.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, to.getLeft() + 2, to.getTop() + 2, 0));
		return order;
	}

	@Test
	public void channelOrderConfirmedIsWhatHomeShowsAndClosingKeepsIt() {
		// A fresh database and homeLoaded false make the home tab fetch its 14 tiles anew.
		ReflectionHelpers.setStaticField(DatabaseOpenHelper.class, "dbHelper", null);
		AppState.homeLoaded = false;
		HometabActivity tabs = Robolectric.buildActivity(HometabActivity.class).setup().get();
		final Home home = (Home) ((TabHostShadow) Shadow.extract(tabs.getTabHost())).getTabActivity(0);
		Portal.waitUntil(() -> home.homeList != null && home.homeList.size() == 14);
		final String[] tiles = names(home.homeList).split(" ");

		ChannelOrder order = reorder();
		assertEquals(View.VISIBLE, order.dragGrid.getVisibility());
		// Dropping tile 0 onto slot 2 shifts tiles 1 and 2 up: A B C D becomes B C A D.
		final String moved = tiles[1] + " " + tiles[2] + " " + tiles[0] + " " + tiles[3];
		assertTrue(titles(order.editAdapter).startsWith(moved));
		// A second toggle confirms the order and closes the screen.
		order.toggleButton.performClick();
		assertTrue(order.isFinishing());
		Instrumentation host = ReflectionHelpers.getField(home, "mInstrumentation");
		// Pausing and resuming Home through its instrumentation, as a tab switch would, reloads
		// its list in the new order.
		host.callActivityOnPause(home);
		host.callActivityOnResume(home);
		Portal.waitUntil(() -> names(home.homeList).startsWith(moved));

		order = reorder();
		order.findViewById(R.id.back).performClick();
		// Cancelling with the negative button discards the second drag. Both the stored list and a
		// freshly opened ChannelOrder still start with B C A D.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(order.isFinishing());
		assertTrue(names(new HomeService().getHomeList()).startsWith(moved));
		assertTrue(titles(row(R.id.r_order, ChannelOrder.class).listView.getAdapter()).startsWith(moved));

		order = reorder(); // the Back key asks too, and its OK saves
		back(order);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(order.isFinishing());
		// The OK saves the drag: from B C A D, moving the first tile to slot 2 gives C A B, that
		// is tiles 2, 0, 1.
		assertTrue(names(new HomeService().getHomeList()).startsWith(tiles[2] + " " + tiles[0] + " " + tiles[1] + " "));
	}

	@Test
	public void accountBindingListsTheWeibos() {
		ManagerBind bind = row(R.id.r_weibobind, ManagerBind.class);
		ListView list = (ListView) bind.findViewById(R.id.bindaccount_list);
		// One row per entry of the weibos array, in the same order.
		String[] weibos = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.weibos);
		assertEquals(weibos.length, list.getAdapter().getCount());
		for (int i = 0; i < weibos.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(weibos[i], ((TextView) row.findViewById(R.id.account_name)).getText().toString());
		}
		bind.findViewById(R.id.back).performClick();
		assertTrue(bind.isFinishing());
	}
}
