/*
 * Exercises the collections screen under Robolectric. Articles are collected from the article
 * pager or inserted straight into CollectionService, then listed twenty to a page, reopened in
 * CollectionContent, un-collected and re-collected there, and deleted by a long press. Because the
 * collection store persists across tests, a @Before step empties it first. Checks cover both the
 * activity's list and adapter and the store itself, and asynchronous loads are awaited through
 * Portal.waitUntil.
 */
package com.eldero.android.zgwh.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.eldero.model.blf.CollectionService;
import com.eldero.model.entity.CollectionEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.test.Portal;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.eldero.android.zgwh.activity.InfolistTest.back;
import static com.eldero.android.zgwh.activity.InfolistTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** My collections: what the article pager collected, listed, read again and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

	@BeforeClass
	public static void server() {
		Portal.start();
	}

	/** the store outlives a test: none collected at the start */
	@Before
	public void noCollections() {
		// Repeats the same query and deletes the rows it returns, stopping only when the query
		// comes back empty, so the store is emptied however many pages it holds.
		CollectionService store = new CollectionService();
		for (List<CollectionEntity> page; !(page = store.getCollections(0, 1)).isEmpty();) {
			for (CollectionEntity e : page) {
				store.delCollection(e.getI_id());
			}
		}
	}

	/** a long press on row i and the dialog's answer */
	static void longPress(Collection list, int i, int button) {
		// The listener is called directly with a null row view and i as both position and id, so
		// the handler has to work from the position alone.
		assertTrue(list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, i, i)); // no item click too
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Called with a condition that already holds; the assertions after it rely on whatever
		// Portal.waitUntil lets run before returning.
		Portal.waitUntil(() -> true);
	}

	@Test
	public void collectedArticlesAreListedReadAgainAndDeleted() {
		// Collects the article on row 8, then moves to page 9 and collects that one too, giving
		// the two rows the list waits for.
		Content article = ContentTest.article("要闻", 8);
		article.findViewById(R.id.content_collect).performClick();
		article.viewPager.setCurrentItem(9);
		article.findViewById(R.id.content_collect).performClick();

		final Collection list = start(Collection.class, new Intent());
		Portal.waitUntil(() -> list.collectionList.size() == 2);
		assertEquals(View.GONE, list.emptyView.getVisibility());
		list.listView.performItemClick(null, 0, 0);
		Intent read = shadowOf(list).getNextStartedActivityForResult().intent;
		final CollectionContent c = start(CollectionContent.class, read);
		// The page is chosen before the title is read, so the title, the collect toggle and the
		// share all refer to the second collection.
		c.viewPager.setCurrentItem(1); // the font change below keeps this page
		String title = c.collections.get(1).getVc_infotitle();
		assertTrue(ContentTest.page(c.viewPager, 1).contains(title));
		String id = c.collections.get(1).getI_id();
		// On a collected item, the first tap removes it from the store and the second adds it
		// back, so the list still holds two rows on return.
		c.findViewById(R.id.content_collect).performClick();
		assertFalse(new CollectionService().isExist(id));
		c.findViewById(R.id.content_collect).performClick();
		assertTrue(new CollectionService().isExist(id));
		assertEquals(title, ContentTest.sharedOnce(c).getStringExtra(Intent.EXTRA_SUBJECT));
		c.findViewById(R.id.font_set).performClick();
		// Dialog item 3 gives font-size:15px, where item 0 gives 22px in the other article tests.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
		assertTrue(ContentTest.page(c.viewPager, 1).contains("font-size:15px"));
		c.findViewById(R.id.content_back).performClick();
		// InfolistTest.back returns from the reader to the list, which must then show both
		// collections again.
		back(list, read, c);
		Portal.waitUntil(() -> list.collectionList.size() == 2);

		longPress(list, 0, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, list.collectionList.size());
		assertEquals(1, new CollectionService().getCollections(0, 1).size());
		longPress(list, 0, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, new CollectionService().getCollections(0, 1).size());
		assertEquals(View.VISIBLE, list.emptyView.getVisibility());
	}

	@Test
	public void twentyOneCollectionsTakeTwoPages() {
		for (int i = 1; i <= 21; i++) {
			InfoEntity info = new InfoEntity();
			info.setI_id(String.valueOf(9000 + i));
			info.setVc_infotitle("收藏" + i);
			// The timestamps are one millisecond apart, from 1718000000001 to 1718000000021, so
			// each row has a distinct time.
			info.setVc_infotime(String.valueOf(1718000000000L + i));
			new CollectionService().insertCollection(info);
		}
		final Collection list = start(Collection.class, new Intent());
		Portal.waitUntil(() -> true);
		// Only twenty of the 21 rows load at first, and a footer offers more; tapping it loads the
		// 21st row and removes the footer.
		assertEquals(20, list.collectionList.size());
		assertEquals(1, list.listView.getFooterViewsCount());
		list.footView.performClick();
		Portal.waitUntil(() -> list.collectionList.size() == 21);
		assertEquals(0, list.listView.getFooterViewsCount());
		assertEquals(21, list.adapter.getCount());

		// Answering no leaves the store alone, since the second page still holds one row, yet the
		// list screen finishes.
		longPress(list, 0, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(list.isFinishing());
		assertEquals(1, new CollectionService().getCollections(0, 2).size());
	}
}
