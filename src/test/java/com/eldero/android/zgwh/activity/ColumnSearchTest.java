/*
 * Tests searching inside one column. The search button on a home tile's Infolist opens
 * ColumnSearch, titled with the tile, and a keyword search there fills its result list. A result
 * opens MainsearchContent, where the collect toggle, sharing, the original link and the font
 * dialog are checked. Empty keywords and searches without hits must be answered with toasts, and
 * the ScreenFlow helpers follow each screen to the one it starts.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.view.View;

import com.eldero.test.Portal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.eldero.android.zgwh.activity.ScreenFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: search inside a column, from the search button of the column's list, and its result pages. */
@RunWith(RobolectricTestRunner.class)
public class ColumnSearchTest {

	@BeforeClass
	public static void server() {
		Portal.start();
	}

	/** the list of the home tile, its search button, and a search there */
	private static ColumnSearch search(String tile, String keyword) {
		Infolist list = InfolistTest.open(tile);
		list.findViewById(R.id.search).performClick();
		final ColumnSearch search = next(list, ColumnSearch.class);
		assertEquals(tile, search.titleText.getText().toString());
		search.searchEdit.setText(keyword);
		search.searchButton.performClick();
		// The hidden progress layout marks that the search is over, with results listed or the
		// no-hit toast shown.
		Portal.waitUntil(() -> search.progressLayout.getVisibility() == View.GONE);
		return search;
	}

	@Test
	public void aResultPageCollectsSharesAndSetsTheFont() {
		ColumnSearch search = search("要闻", "会");
		// The keyword 会 matches three entries under 要闻.
		assertEquals(3, search.results.size());
		tap(search.listView, 1);
		final MainsearchContent page = next(search, MainsearchContent.class);
		String title = search.results.get(1).getTitle();
		// The result page must show the tapped result's title, and the share text must begin with
		// its description.
		assertTrue(shown(page.pagerAdapter).contains(title));
		page.collectButton.performClick();
		assertEquals("收藏成功", toast());
		page.collectButton.performClick();
		assertEquals("删除收藏成功", toast());
		page.findViewById(R.id.content_share).performClick();
		Intent share = started(page).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(search.results.get(1).getDescription()));
		page.findViewById(R.id.content_oritext).performClick(); // a result without a link opens nothing
		assertNull(started(page));
		page.findViewById(R.id.font_set).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The redraw at 22px is waited for rather than checked at once.
		Portal.waitUntil(() -> shown(page.pagerAdapter).contains("font-size:22px"));
	}

	@Test
	public void emptyKeywordAndNoHitsAreTold() {
		ColumnSearch search = search("要闻", "没有这样的词");
		assertEquals("未能检索到任何信息", toast());
		// After a search without hits, the back image is visible.
		assertEquals(View.VISIBLE, search.backImage.getVisibility());
		search.searchEdit.setText("");
		search.searchButton.performClick();
		assertEquals("请输入关键字", toast());
	}

	@Test
	public void aResultWithALinkOpensItsOriginal() {
		ColumnSearch search = search("馆讯", "开放日");
		tap(search.listView, 0);
		MainsearchContent page = next(search, MainsearchContent.class);
		page.findViewById(R.id.content_oritext).performClick();
		Intent link = started(page);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// Only the end of the link is compared, so the check holds whichever portal host is
		// configured.
		assertTrue(link.getDataString().endsWith("/guan/2122.html"));
	}
}
