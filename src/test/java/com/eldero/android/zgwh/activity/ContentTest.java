/*
 * Tests the article pager Content as the lists open it. Covered are reading pages, the comment
 * count and its links, collecting, sharing, the font dialog, the original link, and loading more
 * articles at the end of the list, including for pushed articles and when the portal or the
 * network fails. page and loaded read what the current page's WebView was last asked to show,
 * either HTML data or a URL, and page waits until that exists. sharedOnce taps share twice, then
 * drains the started activities to check that one chooser opened.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.eldero.android.base.jmportal.adapter.ContentWebPagerAdapter;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.blf.InfoListService;
import com.eldero.test.Portal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.eldero.android.zgwh.activity.InfolistTest.open;
import static com.eldero.android.zgwh.activity.InfolistTest.start;
import static com.eldero.android.zgwh.activity.InfolistTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article pager as the lists open it, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

	@BeforeClass
	public static void server() {
		Portal.start();
	}

	/** what the shown page was asked to load, once page i shows and has loaded */
	static String page(final ViewPager pager, final int i) {
		// Both the pager position and a load are awaited, since the pager can switch pages before
		// the new page's WebView gets content.
		Portal.waitUntil(() -> pager.getCurrentItem() == i && loaded(pager) != null);
		return loaded(pager);
	}

	static String loaded(ViewPager pager) {
		WebView w = ((ContentWebPagerAdapter) pager.getAdapter()).getWebView();
		// Data given to loadDataWithBaseURL wins over the last loaded URL, and with no WebView yet
		// the result is null, on which page keeps waiting.
		return w == null ? null : shadowOf(w).getLastLoadDataWithBaseURL() != null
				? shadowOf(w).getLastLoadDataWithBaseURL().data : shadowOf(w).getLastLoadedUrl();
	}

	/** two quick taps on share: what the one share panel started shares */
	static Intent sharedOnce(Activity screen) {
		screen.findViewById(R.id.content_share).performClick();
		screen.findViewById(R.id.content_share).performClick();
		Intent shared = null;
		int panels = 0;
		// Drains every started activity but counts only ACTION_CHOOSER ones, keeping the share
		// intent each chooser wraps in EXTRA_INTENT.
		for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null;) {
			if (Intent.ACTION_CHOOSER.equals(i.getAction())) {
				panels++;
				shared = i.getParcelableExtra(Intent.EXTRA_INTENT);
			}
		}
		// Two taps yielding one chooser show that the second tap starts no second share panel.
		assertEquals(1, panels);
		return shared;
	}

	static Content article(String tile, int row) {
		return start(Content.class, tapRow(open(tile), row));
	}

	@Test
	public void anArticleReadsCollectsSharesAndRedraws() {
		final Content c = article("要闻", 7);
		c.viewPager.setCurrentItem(8);
		// Page 8 is the article titled here, drawn at 17px before any font change.
		assertTrue(page(c.viewPager, 8).contains("城市轨道交通新线开通试运营</div>") && page(c.viewPager, 8).contains("font-size:17px"));
		// That article has two comments; both the comment button and the count lead to the comment
		// list.
		Portal.waitUntil(() -> "2".equals(CommentTest.text(c, R.id.comment_num)));
		c.findViewById(R.id.content_comment).performClick();
		assertEquals(ContentCommentList.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
		c.findViewById(R.id.comment_num).performClick();
		final ContentCommentList list = start(ContentCommentList.class, shadowOf(c).getNextStartedActivity());
		Portal.waitUntil(() -> "(2)".equals(list.countView.getText().toString()));
		assertEquals("城市轨道交通新线开通试运营", CommentTest.text(list, R.id.title));

		c.viewPager.setCurrentItem(9);
		// Showing page 9 marks its stored entry as read.
		assertTrue(new InfoListService().getInfoList("11,12", 0, 1, "c").get(9).isB_isRead());
		// The collect button toggles, so the test starts from whatever state article 1001 is in
		// and ends back in that state.
		boolean was = new CollectionService().isExist("1001");
		c.findViewById(R.id.content_collect).performClick();
		assertEquals(!was, new CollectionService().isExist("1001"));
		c.findViewById(R.id.content_collect).performClick();
		assertEquals(was, new CollectionService().isExist("1001"));

		// The shared subject is the title of the article on page 9.
		assertEquals("市政府召开常务会议部署夏季防汛工作", sharedOnce(c).getStringExtra(Intent.EXTRA_SUBJECT));

		c.findViewById(R.id.font_set).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		// Font item 0 redraws the page at 22px.
		assertTrue(page(c.viewPager, 9).contains("font-size:22px"));
	}

	@Test
	public void theOriginalLinkFollowsTheArticle() {
		Content c = article("政务微博", 7);
		assertTrue(page(c.viewPager, 7).contains("【公告】社保卡补办网点调整"));
		c.findViewById(R.id.content_oritext).performClick();
		Intent link = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getDataString().endsWith("/weibo/1042.html"));
		c.viewPager.setCurrentItem(8);
		// The original-link button shows only for articles that have a link, and page 8 has none.
		assertEquals(View.GONE, c.oritextView.getVisibility());
		c.viewPager.setCurrentItem(7);
		assertEquals(View.VISIBLE, c.oritextView.getVisibility());
	}

	@Test
	public void anArticleOpenedOnTheLastRowLoadsMore() {
		final Content c = article("政务微博", 9);
		// Opening the last row loads the next batch, until the pager holds 11 articles.
		Portal.waitUntil(() -> c.infoList.size() == 11);
	}

	@Test
	public void aPushedArticleLoadsOlderPushesAndItsBackGoesHomeOnlyWhenTheAppWasNotRunning() {
		for (boolean running : new boolean[] { false, true }) {
			// Splash.isStarted tells Content whether the app was already running; each pass opens
			// the ninth push and moves past it.
			Splash.isStarted = running;
			final MessageCenter center = start(MessageCenter.class, new Intent());
			Portal.waitUntil(() -> center.pushList != null && center.pushList.size() == 10);
			ListView rows = center.pushListView;
			// Row positions count the list's header rows, so the ninth push sits at 8 plus the
			// header count.
			rows.performItemClick(null, 8 + rows.getHeaderViewsCount(), 0);
			final Content c = start(Content.class, shadowOf(center).getNextStartedActivity());
			assertTrue(page(c.viewPager, 8).contains("详情请关注后续发布"));
			c.viewPager.setCurrentItem(9);
			// Reaching page 9 loads older pushes, growing the list from 10 to 15, and canLoadMore
			// is true again once that is done.
			Portal.waitUntil(() -> c.infoList.size() == 15 && c.canLoadMore);
			c.findViewById(R.id.content_back).performClick();
			assertTrue(c.isFinishing());
			Intent next = shadowOf(c).getNextStartedActivity();
			// Back starts HometabActivity only when the app was not running; otherwise it only
			// finishes.
			assertEquals(running, next == null);
			assertTrue(running || HometabActivity.class.getName().equals(next.getComponent().getClassName()));
		}
	}

	@Test
	public void aFailedOrOfflineEndLoadsNothingAndTheNextLoadTheSamePage() {
		final Content c = article("政务微博", 8);
		// With the portal down, the end-of-list load fails, and canLoadMore comes back true
		// without new rows.
		ScreenFlow.serverDown(() -> {
			c.viewPager.setCurrentItem(9);
			Portal.waitUntil(() -> c.canLoadMore);
		});
		// Leaving page 9 and coming back retries the same load, which now adds the eleventh
		// article.
		c.viewPager.setCurrentItem(8);
		c.viewPager.setCurrentItem(9);
		Portal.waitUntil(() -> c.canLoadMore);
		assertEquals(11, c.infoList.size());
		// Offline, reaching page 10 adds nothing and leaves the progress bar hidden.
		InfolistTest.offline();
		c.viewPager.setCurrentItem(10);
		Portal.waitUntil(() -> c.canLoadMore);
		assertEquals(11, c.infoList.size());
		assertEquals(View.GONE, c.progressBar.getVisibility());
	}
}
