/*
 * Exercises the MessageCenter tab, opened as if from home, against the portal. The tests cover the
 * first page of 10 pushes, pull-to-refresh, the footer's older page, opening a push as an article,
 * and a long-press delete that outlasts a refresh. They also cover the sort chooser setting push
 * tags, the pop broadcast, and an unreachable portal or missing network. freshInstall clears the
 * database helper before each test. open() fills the controller and center fields, and it and
 * answer() block until background work has reached the screen, so each step sees settled state.
 */
package com.eldero.android.zgwh.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.PushListEntity;
import com.eldero.test.Portal;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message center tab against the portal: pushes, refresh, more, open, delete, sorts, the pop. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
	/**
	 * Set by open(); kept so tests can pause and resume the tab around other screens.
	 */
	ActivityController<MessageCenter> controller;
	MessageCenter center;

	@BeforeClass
	public static void server() {
		Portal.start();
	}

	@Before
	public void freshInstall() {
		// Nulling the cached static helper lets each test start without what an earlier one
		// stored, such as deleted pushes.
		ReflectionHelpers.setStaticField(DatabaseOpenHelper.class, "dbHelper", null);
	}

	/** the tab as the host opens it, once its first load has answered */
	void open() {
		// The from extra is home, as the host passes it; the list turning visible marks the first
		// load as answered.
		controller = Robolectric.buildActivity(MessageCenter.class, new Intent().putExtra("from", "home")).setup();
		center = controller.get();
		Portal.waitUntil(() -> center.pushListView.getVisibility() == View.VISIBLE);
	}

	/**
	 * Iterating a null pushList throws here, so this is only used after a load has succeeded.
	 */
	List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (PushListEntity push : center.pushList) {
			titles.add(push.getInfoTitle());
		}
		return titles;
	}

	/** waits for a shown dialog with this message and clicks its first button */
	void answer(final String message) {
		// A one-slot array lets the lambda record the match, since a lambda may only read
		// effectively final locals.
		final AlertDialog[] found = new AlertDialog[1];
		Portal.waitUntil(() -> {
			// Every shown dialog is scanned, not only the latest, and the last showing one whose
			// message matches wins.
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog.isShowing() && String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).contains(message)) {
					found[0] = (AlertDialog) dialog;
				}
			}
			return found[0] != null;
		});
		found[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Portal.waitUntil(() -> !found[0].isShowing());
	}

	@Test
	public void pushesListedRefreshedPagedOpenedAndDeleted() {
		open();
		// Kept by reference: a refresh is detected by pushList being replaced with a new list
		// object.
		final List<PushListEntity> first = center.pushList;
		assertEquals(10, first.size());
		// A full page of 10 keeps the one footer, the more row.
		assertEquals(1, center.pushListView.getFooterViewsCount());

		ListView list = center.pushListView;
		pull(list);
		Portal.waitUntil(() -> center.pushList != first);
		assertEquals(titles().toString(), 10, center.pushList.size());

		// more: the next, older page goes below
		String last = center.pushList.get(9).getInfoTitle();
		center.footerView.performClick();
		Portal.waitUntil(() -> center.pushList.size() > 10);
		assertEquals(last, center.pushList.get(9).getInfoTitle());
		// Infotime values parse as longs, and the appended page is older: its first time is below
		// the last time of the first page.
		assertTrue(Long.parseLong(center.pushList.get(10).getInfotime()) < Long.parseLong(center.pushList.get(9).getInfotime()));
		// The footer stays only when the page fetched by more was full; a page of fewer than 10
		// removes it.
		assertEquals(center.morePushList.size() < 10 ? 0 : 1, list.getFooterViewsCount());

		// a tap opens the message as an article
		int header = list.getHeaderViewsCount();
		// The list position counts header rows, so the row is header plus 2; the article intent
		// must carry the data index 2 under positon.
		list.getOnItemClickListener().onItemClick(list, null, header + 2, 2);
		Intent article = shadowOf(center).getNextStartedActivity();
		assertEquals(Content.class.getName(), article.getComponent().getClassName());
		assertEquals("infoPushContent", article.getStringExtra("from"));
		assertEquals(2, article.getIntExtra("positon", -1));
		// The whole list goes along as InfoEntity objects, one per push, so entry 2 must match the
		// tapped push.
		List<?> infos = (List<?>) article.getSerializableExtra("infolist");
		assertEquals(center.pushList.size(), infos.size());
		assertEquals(center.pushList.get(2).getInfoTitle(), ((InfoEntity) infos.get(2)).getVc_infotitle());

		// a long press asks, then deletes
		int count = center.pushList.size();
		String gone = center.pushList.get(0).getInfoTitle();
		list.getOnItemLongClickListener().onItemLongClick(list, null, header, 0);
		// The confirm dialog's message contains the title of the push being deleted.
		answer(gone);
		assertEquals(count - 1, center.pushList.size());
		assertFalse(titles().contains(gone));
		final List<PushListEntity> left = center.pushList;
		pull(list); // and it stays deleted
		Portal.waitUntil(() -> center.pushList != left);
		assertFalse(titles().contains(gone));
		// the server's page still had 10: "more" brings the older ones
		assertEquals(9, center.pushList.size());
		assertEquals(1, list.getFooterViewsCount());
		center.footerView.performClick();
		Portal.waitUntil(() -> center.pushList.size() > 9);
	}

	/** pulls the list down, from wherever it is scrolled to, and lets go */
	static void pull(ListView list) {
		// The finger goes down at y 10, moves in 100-pixel steps to 700 and lifts there, a
		// 690-pixel drag; the event times only need to increase.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 100; y <= 700; y += 100) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, y / 10, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(0, 90, MotionEvent.ACTION_UP, 10, 700, 0));
	}

	@Test
	public void choosingTheSortsSetsThePushTagsAndFiltersTheList() {
		open();
		center.findViewById(R.id.changelanmu).performClick();
		Intent choose = shadowOf(center).getNextStartedActivity();
		// Pausing the tab as starting another screen would, so the later resume reloads it.
		controller.pause();
		MessageCenterSelect select = Robolectric.buildActivity(MessageCenterSelect.class, choose).setup().get();
		final ListView sorts = (ListView) select.findViewById(R.id.infolist);
		// The sort list is filled from the portal, with four sorts expected.
		Portal.waitUntil(() -> sorts.getAdapter().getCount() == 4);
		// the site checks 1, 2 and 4; the user adds 3 (政策发布) and drops 4 (系统公告)
		sorts.getAdapter().getView(2, null, sorts).performClick();
		sorts.getAdapter().getView(3, null, sorts).performClick();
		// Back commits the choice: the screen finishes, and the push tags become exactly sorts 1,
		// 2 and 3.
		select.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(select.isFinishing());
		assertEquals(new HashSet<String>(Arrays.asList("1", "2", "3")), cn.jpush.android.api.JPushInterface.tags);

		final List<PushListEntity> before = center.pushList;
		// Resuming reloads the list under the new tags, so sort 3's title must appear and sort 4's
		// must be gone.
		controller.resume();
		Portal.waitUntil(() -> center.pushList != before);
		assertTrue(titles().toString(), titles().contains("消费券发放细则发布")); // sort 3
		assertFalse(titles().toString(), titles().contains("系统维护通知")); // sort 4
	}

	@Test
	public void popBroadcastIsShownAndLeadsToTheMessages() {
		open();
		// The same pop intent goes to two screens, to show that its OK depends on which screen
		// received it.
		Intent pop = new Intent("com.eldero.intent.action.show.pop").putExtra("title", "新消息").putExtra("message", "端午节期间公交线路调整");
		final List<PushListEntity> before = center.pushList;
		center.sendBroadcast(pop);
		answer("端午节期间公交线路调整"); // in the center: shows the list anew
		Portal.waitUntil(() -> center.pushList != before);

		controller.pause();
		// Home, built after the center is paused, has its own receiver; there the OK starts
		// MessageCenter.
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.sendBroadcast(pop);
		answer("端午节期间公交线路调整"); // on the home tab: opens the center
		assertEquals(MessageCenter.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutServerOrNetwork() {
		// the portal does not answer: an empty list with its hint, no "more", no sorts to choose
		String host = System.getProperty("portal.host");
		// Loopback port 9 gets no answer. The saved host is restored in finally so later tests
		// reach the portal.
		System.setProperty("portal.host", "http://127.0.0.1:9");
		try {
			open();
			// On a failed load pushList stays null rather than empty, and the hint text shows.
			assertNull(center.pushList);
			assertEquals(View.VISIBLE, center.collectionBackText.getVisibility());
			assertEquals(0, center.pushListView.getFooterViewsCount());
			// Seeding a tag lets the test see that a failed sort load clears the tags.
			cn.jpush.android.api.JPushInterface.tags = new HashSet<String>(Arrays.asList("9"));
			MessageCenterSelect select = Robolectric.buildActivity(MessageCenterSelect.class).setup().get();
			// No field marks the end of a failed sort load, so the test simply waits 1.5 seconds
			// before checking.
			final long end = System.currentTimeMillis() + 1500;
			Portal.waitUntil(() -> System.currentTimeMillis() > end);
			assertEquals(0, ((ListView) select.findViewById(R.id.infolist)).getAdapter().getCount());
			assertTrue(cn.jpush.android.api.JPushInterface.tags.isEmpty());
		} finally {
			System.setProperty("portal.host", host);
		}

		// no network: a warning instead of a request, and a pull ends so that a later one loads
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored for the second pull.
		NetworkInfo network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		MessageCenter offline = Robolectric.buildActivity(MessageCenter.class, new Intent().putExtra("from", "home")).setup().get();
		assertTrue(ShadowToast.showedToast(offline.getString(R.string.bad_net_warning)));
		// An offline pull must end its refresh state; otherwise the second pull, with the network
		// back, would never load.
		pull(offline.pushListView);
		shadowOf(manager).setActiveNetworkInfo(network);
		pull(offline.pushListView);
		Portal.waitUntil(() -> offline.pushList != null);
	}
}
