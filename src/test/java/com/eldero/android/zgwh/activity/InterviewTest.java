package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.widget.ListView;

import com.eldero.test.Portal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.eldero.android.zgwh.activity.ScreenFlow.*;
import static org.junit.Assert.*;

/** Job 5: the interview list (home tile, restype 19) and its article pages. */
@RunWith(RobolectricTestRunner.class)
public class InterviewTest {

	@BeforeClass
	public static void server() {
		Portal.start();
	}

	private static InterviewInfoList list() {
		return open(InterviewInfoList.class, new Intent().putExtra("homeEntity", tile(61, "在线访谈")));
	}

	@Test
	public void listOpensAnInterviewPage() {
		final InterviewInfoList list = list();
		Portal.waitUntil(() -> list.infoList.size() == 2 && !list.isLoadingMore);
		ListView rows = list.listView.getRefreshableView();
		tap(rows, rows.getHeaderViewsCount() + 1);
		String page = shown(next(list, Content.class).contentAdapter);
		assertTrue(page.contains(list.infoList.get(1).getVc_infotitle()));
		assertTrue(page.contains("嘉宾: " + list.infoList.get(1).getGuest()));
	}

	/** 12 talks: the pager goes on after the one page, then after the two pages, the list holds */
	@Test
	public void thePagerGoesOnAfterThePagesOfTheList() {
		Infolist.infoType = null; // a fresh start: no news list opened before
		final InterviewInfoList list = open(InterviewInfoList.class, new Intent().putExtra("homeEntity", tile(62, "访谈回顾")));
		Portal.waitUntil(() -> list.infoList.size() == 10 && !list.isLoadingMore);
		ListView rows = list.listView.getRefreshableView();
		tap(rows, rows.getHeaderViewsCount() + 8);
		final Content one = next(list, Content.class); // the list holds page 1
		one.viewPager.setCurrentItem(9);
		Portal.waitUntil(() -> one.infoList.size() == 12 && one.canLoadMore);
		String host = System.getProperty("portal.host"); // a pull-up the portal does not answer skips no page
		System.setProperty("portal.host", "http://127.0.0.1:9");
		new InterviewRefreshListener(list).onPullUpToRefresh(list.listView);
		Portal.waitUntil(() -> !list.isRequesting);
		System.setProperty("portal.host", host);
		new InterviewRefreshListener(list).onPullUpToRefresh(list.listView);
		Portal.waitUntil(() -> !list.isRequesting && list.infoList.size() == 12);
		tap(rows, rows.getHeaderViewsCount() + 10);
		final Content two = next(list, Content.class); // pages 1 and 2
		two.viewPager.setCurrentItem(11);
		Portal.waitUntil(() -> two.canLoadMore);
		assertEquals(12, two.infoList.size());
	}

	@Test
	public void noNextPageAndOfflineKeepTheStoredRows() {
		final InterviewInfoList first = list();
		Portal.waitUntil(() -> first.infoList.size() == 2 && !first.isLoadingMore);
		// past the last page: nothing added, the next pull may ask again
		new InterviewRefreshListener(first).onPullUpToRefresh(first.listView);
		Portal.waitUntil(() -> !first.isRequesting);
		assertEquals(2, first.infoList.size());
		offline();
		assertTrue(open(InterviewInfoList.class, new Intent()).infoList.isEmpty()); // no channel given: an empty list
		InterviewInfoList again = list();
		assertEquals(2, again.infoList.size());
		assertEquals(again.getString(R.string.bad_net_warning), toast());
		new InterviewRefreshListener(again).onPullDownToRefresh(again.listView);
		assertFalse(again.isLoadingMore);
	}
}
