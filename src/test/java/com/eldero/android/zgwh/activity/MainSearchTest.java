/*
 * Drives the MainSearch screen under Robolectric against the portal, which is started once for the
 * class. The search helper builds a screen, types a keyword, clicks search and waits for
 * isSearching to drop. Each test then follows the screens from there. The first opens a result
 * page and returns to the list with its result. The second loads further pages with the server
 * down and then up, and checks empty results and an offline search. The third loads each engine
 * from the popup into the web view, then fills the box by voice through a dialog.
 */
package com.eldero.android.zgwh.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.eldero.test.Portal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.eldero.android.zgwh.activity.ScreenFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the main search, its result pages, the web search engines and voice input. */
@RunWith(RobolectricTestRunner.class)
public class MainSearchTest {

	/**
	 * Every test here waits on answers from the portal, so it runs before any screen is built.
	 */
	@BeforeClass
	public static void server() {
		Portal.start();
	}

	/**
	 * A full setup gives a fresh screen. Waiting until isSearching is false means callers see the
	 * finished first page, not a request still in flight.
	 */
	private static MainSearch search(String keyword) {
		final MainSearch search = Robolectric.buildActivity(MainSearch.class).setup().get();
		search.searchEdit.setText(keyword);
		search.searchButton.performClick();
		Portal.waitUntil(() -> !search.isSearching);
		return search;
	}

	@Test
	public void aResultOpensItsPageAndBackKeepsTheList() {
		MainSearch search = search("市");
		// This keyword gives a first page of 15 results.
		assertEquals(15, search.searchResults.size());
		String first = search.searchResults.get(0).getTitle();
		tap(search.resultListView, 0);
		LBSContent page = next(search, LBSContent.class);
		// The page opens on the tapped result: the pager's current item indexes infoList and must
		// carry the same title.
		assertEquals(first, page.infoList.get(page.viewPager.getCurrentItem()).getVc_infotitle());
		page.findViewById(R.id.content_back).performClick();
		// back hands the page's result code and intent to the search screen; the list must come
		// through that round trip unchanged.
		back(page, search);
		assertEquals(15, search.searchResults.size());
		assertEquals(first, search.searchResults.get(0).getTitle());
		search.searchButton.performClick(); // a new search empties the list shown
		// Right after the click, the list view and its adapter agree on the count. Waiting
		// afterwards lets the new search finish inside the test.
		assertEquals(search.resultListView.getAdapter().getCount(), search.resultListView.getCount());
		Portal.waitUntil(() -> !search.isSearching);
	}

	@Test
	public void pagingInTheListAndInThePagesAndEmptyResults() {
		final MainSearch search = search("市");
		tap(search.resultListView, 14); // the last result: its page loads nothing more
		final LBSContent last = next(search, LBSContent.class);
		// canLoadMore turning true marks the page's own load as settled before going back.
		Portal.waitUntil(() -> last.canLoadMore);
		last.findViewById(R.id.content_back).performClick();
		back(last, search);
		// A load-more that fails while the server is down must leave page at 1, so the next click
		// asks for page 2 again.
		serverDown(() -> {
			search.footView.performClick();
			Portal.waitUntil(() -> !search.isLoadingMore);
		});
		assertEquals(1, search.page);
		search.footView.performClick();
		Portal.waitUntil(() -> !search.isLoadingMore);
		// With the server back, the same click appends a second page: more than 15 rows, and page
		// becomes 2.
		assertTrue(search.searchResults.size() > 15);
		assertEquals(2, search.page);
		assertEquals(View.GONE, search.footView.getVisibility()); // the answer said no next page

		MainSearch none = search("没有这样的词");
		assertEquals("未能检索到任何信息", toast());
		assertEquals(View.VISIBLE, none.backImage.getVisibility());
		assertEquals(View.GONE, none.footView.getVisibility());
		// With no active network, the click only shows the warning toast and never sets
		// isSearching.
		offline();
		none.searchButton.performClick();
		assertEquals(none.getString(R.string.bad_net_warning), toast());
		assertFalse(none.isSearching);
	}

	@Test
	public void engineLoadsAWebSearchAndVoiceFillsTheBox() {
		MainSearch search = Robolectric.buildActivity(MainSearch.class).setup().get();
		WebView web = (WebView) search.findViewById(R.id.mainsearchwebview);
		// Each row holds the popup item id, the name MainSearch.defaultEngine must take, and the
		// URL the web view must load last.
		Object[][] engines = { { R.id.google, "Google", "https://www.google.com.hk/" },
				{ R.id.sanliuling, "360", "http://m.so.com/s?q=" }, { R.id.baidu, "baidu", "http://www.baidu.com/baidu?wd=" },
				{ R.id.qwjs, "QWJS", "http://www.baidu.com/baidu?wd=" } };
		for (Object[] e : engines) {
			search.findViewById(R.id.xuan).performClick(); // the filter button is hidden (GONE) by MainSearch
			// The click opens a popup window, and the engine item is found inside its content
			// view.
			shadowOf(search.getApplication()).getLatestPopupWindow().getContentView().findViewById((Integer) e[0]).performClick();
			assertEquals(e[1], MainSearch.defaultEngine);
			assertEquals(e[2], shadowOf(web).getLastLoadedUrl());
		}
		assertEquals(View.VISIBLE, search.findViewById(R.id.searchRL01).getVisibility());
		// A link followed inside the web view goes through its client and ends up as the view's
		// last loaded URL.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.baidu.com/s?wd=x");
		assertEquals("http://www.baidu.com/s?wd=x", shadowOf(web).getLastLoadedUrl());

		search.findViewById(R.id.search_withvoice_btn).performClick();
		// The voice button shows an AlertDialog whose view is an EditText; OK must copy its text
		// into searchEdit.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("天气预报");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// toast() idles the main looper, so work posted by the click runs before the box is read.
		toast();
		assertEquals("天气预报", search.searchEdit.getText().toString());
	}
}
