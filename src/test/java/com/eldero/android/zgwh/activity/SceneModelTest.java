/*
 * Opens scene mode from a home tile with id 15 and picks its second column. It then checks paging
 * in the article list and in the article pager against the portal. column() returns only after the
 * first page of 10 has loaded and isLoading is false. Each test includes a server outage, to show
 * that a failed page is asked for again and not skipped. Leaving the pager returns result code 33,
 * and the list takes over the grown list.
 */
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
import static org.robolectric.Shadows.shadowOf;

/** Job 7: scene mode (home tile, restype 1): its columns, their lists and the paged articles. */
@RunWith(RobolectricTestRunner.class)
public class SceneModelTest {

	@BeforeClass
	public static void server() {
		Portal.start();
	}

	/** 新区掠影 holds 11 articles: a page of 10 and one more */
	private static SceneModelInfolist column() {
		SceneModel scenes = open(SceneModel.class, new Intent().putExtra("homeEntity", tile(15, "城市风光")));
		final ListView columns = (ListView) scenes.findViewById(R.id.titlelist);
		Portal.waitUntil(() -> columns.getCount() == 2);
		tap(columns, 1);
		final SceneModelInfolist list = next(scenes, SceneModelInfolist.class);
		Portal.waitUntil(() -> list.infoList.size() == 10 && !list.isLoading);
		return list;
	}

	@Test
	public void articlePagesLoadTheNextPageAndReturnItWith33() {
		SceneModelInfolist list = column();
		ListView rows = list.listView.getRefreshableView();
		// Row positions count header rows, so the ninth article sits at header plus 8.
		tap(rows, rows.getHeaderViewsCount() + 8);
		final SceneModelContent page = next(list, SceneModelContent.class);
		assertTrue(shown(page.pagerAdapter).contains(list.infoList.get(8).getVc_infotitle()));
		serverDown(() -> { // a failed load: the next one asks for the same page
			page.viewPager.setCurrentItem(9);
			Portal.waitUntil(() -> page.canLoadMore);
		});
		// Moving back to 8 and on to 9 again starts a new load of the same page, which brings the
		// eleventh article.
		page.viewPager.setCurrentItem(8);
		page.viewPager.setCurrentItem(9);
		Portal.waitUntil(() -> page.infoList.size() == 11 && page.canLoadMore);
		page.findViewById(R.id.content_back).performClick();
		// With result 33 the list takes over the pager's grown list, so it ends with 11 articles
		// and pageNo 2.
		assertEquals(33, shadowOf(page).getResultCode());
		back(page, list);
		assertEquals(11, list.infoList.size());
		assertEquals(2, list.pageNo);
	}

	@Test
	public void listRefreshesAndPagesOnlyWhatTheServerGave() {
		final SceneModelInfolist list = column();
		// The refresh listener is called directly, with no gesture, for both pull directions.
		final SceneInfolistRefreshListener pull = new SceneInfolistRefreshListener(list);
		pull.onPullDownToRefresh(list.listView);
		Portal.waitUntil(() -> !list.isLoading);
		assertEquals(10, list.infoList.size());
		serverDown(() -> {
			pull.onPullUpToRefresh(list.listView);
			Portal.waitUntil(() -> !list.isLoadingMore);
		});
		assertEquals(1, list.pageNo);
		// The first pull-up adds the eleventh article; a second adds nothing, since the server
		// gave no more.
		for (int size : new int[] { 11, 11 }) {
			pull.onPullUpToRefresh(list.listView);
			Portal.waitUntil(() -> !list.isLoadingMore);
			assertEquals(size, list.infoList.size());
		}
	}
}
