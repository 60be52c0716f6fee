/*
 * Tests an article's comments: the count on the article, posting through ContentCommentary, the
 * paged ContentCommentList, the InfoComment screen, and behaviour when the portal is unreachable
 * or the network is off. post and list start a screen with an Intent that carries the article
 * title as infotitle, then wait until the screen has finished, toasted, or shown a count. Each
 * test works on a different article title, and the counts it asserts assume that title had no
 * earlier comments.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.test.Portal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.eldero.android.zgwh.activity.InfolistTest.back;
import static com.eldero.android.zgwh.activity.InfolistTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Comments of an article: the list, the first comment, the LBS comment screen. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

	@BeforeClass
	public static void server() {
		Portal.start();
	}

	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** the comment typed and sent; the screen once it has finished, or given up */
	static ContentCommentary post(Intent intent, String comment) {
		final ContentCommentary screen = start(ContentCommentary.class, intent);
		((EditText) screen.findViewById(R.id.commentary_edit)).setText(comment);
		// Clearing earlier toasts means the wait below ends only on a toast from this submit or on
		// the screen finishing.
		ShadowToast.reset();
		screen.findViewById(R.id.commentary_submit).performClick();
		Portal.waitUntil(() -> screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return screen;
	}

	static ContentCommentList list(String title) {
		final ContentCommentList list = start(ContentCommentList.class, new Intent().putExtra("infotitle", title));
		// An empty label means the count has not arrived yet; once it has, the label reads like
		// (11).
		Portal.waitUntil(() -> list.countView.getText().length() > 0);
		return list;
	}

	@Test
	public void theFirstCommentIsPostedFromTheArticleAndThenListed() {
		final Content content = ContentTest.article("政务微博", 4);
		// The article starts with 0 comments, and after the first comment is posted and the reader
		// returns, the count becomes 1.
		Portal.waitUntil(() -> "0".equals(text(content, R.id.comment_num)));
		content.findViewById(R.id.content_comment).performClick();
		Intent first = shadowOf(content).getNextStartedActivityForResult().intent;
		back(content, first, post(first, "周一闭馆要提前说"));
		Portal.waitUntil(() -> "1".equals(text(content, R.id.comment_num)));

		content.findViewById(R.id.content_comment).performClick();
		Intent all = shadowOf(content).getNextStartedActivityForResult().intent;
		assertEquals(ContentCommentList.class.getName(), all.getComponent().getClassName());
		ContentCommentList list = list(all.getStringExtra("infotitle"));
		assertEquals("(1)", list.countView.getText().toString());
		assertEquals(1, list.listView.getCount());
	}

	@Test
	public void elevenCommentsTakeTwoPagesAndAnEmptyOneIsRefused() {
		String title = "【出行】地铁二号线末班车延后半小时";
		Intent write = new Intent().putExtra("infotitle", title);
		// Two spaces count as no input, so the screen stays open and toasts.
		assertFalse(post(write, "  ").isFinishing());
		assertEquals("您还没有输入内容", ShadowToast.getTextOfLatestToast());
		for (int i = 1; i <= 11; i++) {
			// Each successful post finishes its screen with result code 1.
			assertEquals(1, shadowOf(post(write, "第" + i + "条")).getResultCode());
		}
		final ContentCommentList list = list(title);
		assertEquals("(11)", list.countView.getText().toString());
		// Eleven comments leave one off the first page, so a footer offers more; tapping it loads
		// the eleventh row and removes the footer.
		assertEquals(1, list.listView.getFooterViewsCount());
		list.footView.performClick();
		Portal.waitUntil(() -> list.commentList.size() == 11);
		assertEquals(0, list.listView.getFooterViewsCount());
		assertEquals(11, list.listView.getCount());

		list.findViewById(R.id.commentlist_write).performClick();
		Intent more = shadowOf(list).getNextStartedActivityForResult().intent;
		back(list, more, post(more, "第12条"));
		Portal.waitUntil(() -> "(12)".equals(list.countView.getText().toString()));
		// Posting from the list also makes the list report result code 1 to whoever opened it.
		assertEquals(1, shadowOf(list).getResultCode());
	}

	@Test
	public void theLbsCommentScreenReturnsItsArticle() {
		String title = "【活动】社区义诊进百家";
		InfoComment screen = start(InfoComment.class, new Intent().putExtra("infotitle", title).putExtra("commentnum", "0"));
		assertEquals(title + "(0)", text(screen, R.id.title));
		((EditText) screen.findViewById(R.id.commentary_edit)).setText("好");
		screen.findViewById(R.id.commentary_submit).performClick();
		Portal.waitUntil(screen::isFinishing);
		assertEquals(1, shadowOf(screen).getResultCode());
		assertEquals(title, shadowOf(screen).getResultIntent().getStringExtra("infotitle"));
	}

	@Test
	public void withoutTheServerOrTheNetworkNothingIsPostedOrPaged() {
		String host = System.getProperty("portal.host");
		// Nothing is expected to listen on loopback port 1, so requests fail at connect; the
		// previous host is put back in finally.
		System.setProperty("portal.host", "http://127.0.0.1:1");
		try {
			assertEquals("(0)", list("城市轨道交通新线开通试运营").countView.getText().toString());
			assertFalse(post(new Intent().putExtra("infotitle", "x"), "好").isFinishing());
			assertEquals("评论失败", ShadowToast.getTextOfLatestToast());
		} finally {
			System.setProperty("portal.host", host);
		}
		ContentCommentList list = list("【出行】地铁二号线末班车延后半小时");
		// From here on the test is offline, so the footer tap and the post fail without reaching
		// the portal.
		InfolistTest.offline();
		list.footView.performClick();
		assertEquals("网络不通，无法请求更多评论", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.listView.getFooterViewsCount());
		// The failed request for more leaves the page counter at 1.
		assertEquals(1, list.page);
		ContentCommentary screen = post(new Intent().putExtra("infotitle", "x"), "好");
		assertFalse(screen.isFinishing());
		assertEquals(screen.getString(R.string.bad_net_warning), ShadowToast.getTextOfLatestToast());
	}
}
