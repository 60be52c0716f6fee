/*
 * Drives the suggestion, opinion, web-page and revelation screens under Robolectric against the
 * portal started once per class, checking what each screen shows, what it sends and how it refuses
 * or fails. Helpers click a view and wait for the toast that follows, cut the network, and record
 * every request URI by swapping the default ProxySelector while a callback runs; feedback then
 * pulls the feedBack parameter out of those URIs. The web-page tests call the page's
 * WebChromeClient and WebViewClient directly and answer the dialogs these open with press. Any
 * change to the proxy selector or the portal.host property is undone in a finally block.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.ListView;

import com.eldero.test.Portal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.eldero.android.zgwh.activity.WeatherTest.text;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The interactive home tiles: suggestion (and the settings' opinion), the web page, the revelation list. */
@RunWith(RobolectricTestRunner.class)
public class HudongTest {
	/**
	 * Runs once before any test in the class, so every test shares one started portal.
	 */
	@BeforeClass
	public static void server() {
		Portal.start();
	}

	/** clicks the view and gives the toast that follows */
	static String toast(View view) {
		// The count is taken before the click so that a toast shown by an earlier step can't
		// satisfy the wait; the latest toast after the count rises is the click's own.
		final int shown = ShadowToast.shownToastCount();
		view.performClick();
		Portal.waitUntil(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	static String submit(Suggestion s, String text) {
		((EditText) s.findViewById(R.id.et_suggest)).setText(text);
		// Opinion is passed here too, so it must be a Suggestion with the same et_suggest and
		// btn_ensure views.
		return toast(s.findViewById(R.id.btn_ensure));
	}

	static void offline() {
		// With no active network info the app sees no connection, which is what the
		// bad_net_warning checks rely on.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	/** the feedBack values of the requests the app sends during the run, decoded as the server decodes them */
	static List<String> feedback(Runnable during) {
		List<String> sent = new ArrayList<String>();
		for (String query : addresses(during)) {
			if (query.contains("&feedBack=")) {
				// The offset 10 is the length of "&feedBack="; split("&")[0] stops at the next
				// parameter. A text such as "井盖松动&路灯不亮" must arrive percent-encoded (its & as
				// %26), or the split would cut it to "井盖松动"; only a feedBack that follows another
				// parameter is found.
				sent.add(URLDecoder.decode(query.substring(query.indexOf("&feedBack=") + 10).split("&")[0], UTF_8));
			}
		}
		return sent;
	}

	/** the addresses of the requests the app sends during the run */
	static List<String> addresses(Runnable during) {
		final List<String> sent = new ArrayList<String>();
		ProxySelector system = ProxySelector.getDefault();
		// Each URI the connection code asks a proxy for is recorded in order; returning NO_PROXY
		// keeps the connection direct, so requests still reach the portal.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				sent.add(uri.toString());
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			during.run();
		} finally {
			// Restored even when an assertion inside during throws, so later tests don't keep
			// recording.
			ProxySelector.setDefault(system);
		}
		return sent;
	}

	@Test
	public void suggestionFromItsTileAndOpinionFromSettingsReachTheServerWhole() {
		final Suggestion s = Robolectric.buildActivity(Suggestion.class, new Intent().putExtra("top_text", "我要建议")).setup().get();
		assertEquals("我要建议", text(s, R.id.tv_title));
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		setting.findViewById(R.id.r_opinion).performClick();
		// Opinion is built from the Intent the settings row started, so the test follows the real
		// path from settings.
		final Opinion o = Robolectric.buildActivity(Opinion.class, shadowOf(setting).getNextStartedActivity()).setup().get();
		assertEquals("意见反馈", text(o, R.id.tv_title));
		// Both submissions run inside one recording, so the list holds both values in submit
		// order.
		List<String> sent = feedback(() -> {
			assertEquals("提交成功", submit(s, "井盖松动&路灯不亮"));
			assertEquals("提交成功", submit(o, "字体再大一些+1 #2"));
		});
		// The &, + and # come back unchanged, showing the app encodes the text before sending it.
		assertEquals(Arrays.asList("井盖松动&路灯不亮", "字体再大一些+1 #2"), sent);
	}

	@Test
	public void suggestionRefusesEmptyTextAndNoNetwork() {
		Suggestion s = Robolectric.buildActivity(Suggestion.class).setup().get();
		// An empty text is refused with its own toast before the network is checked.
		assertEquals("您还没有输入内容", submit(s, ""));
		offline();
		assertEquals(s.getString(R.string.bad_net_warning), submit(s, "路灯坏了"));
	}

	WebViewHuDong page(String showType) {
		// The address is built on what Portal.start() returns; showtype "1" shows the top bar and
		// "0" hides it, as the two web-page tests check.
		Intent tile = new Intent().putExtra("url", Portal.start() + "/mportal/hudong/survey.html").putExtra("resouceId", 21)
				.putExtra("showtype", showType);
		return Robolectric.buildActivity(WebViewHuDong.class, tile).setup().get();
	}

	static JsResult result(final List<String> answers) {
		// Each completion the receiver is told of adds "ok", so the list counts the results the
		// page's dialogs completed through it.
		return new JsResult(new JsResult.ResultReceiver() {
			public void onJsResultComplete(JsResult r) {
				answers.add("ok");
			}
		});
	}

	/** answers the latest dialog with the button */
	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs the work the click posted, so effects such as finishing are
		// visible at once.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void webPageLoadsWithTheResourceAndItsScriptDialogs() {
		WebViewHuDong w = page("1");
		String loaded = shadowOf(w.webView).getLastLoadedUrl();
		// The page's own address gets clientType=3 and resourceId=21 from the resouceId extra; the
		// trailing & shows more parameters follow.
		assertTrue(loaded, loaded.contains("/mportal/hudong/survey.html?clientType=3&resourceId=21&"));
		assertEquals(View.VISIBLE, w.findViewById(R.id.hudong_top).getVisibility());

		List<String> answers = new ArrayList<String>();
		WebChromeClient chrome = shadowOf(w.webView).getWebChromeClient();
		chrome.onJsAlert(w.webView, loaded, "提交成功", result(answers));
		assertEquals("提交成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("[ok]", answers.toString());
		chrome.onJsConfirm(w.webView, loaded, "回到首页", result(answers));
		assertFalse(w.isFinishing());
		press(AlertDialog.BUTTON_POSITIVE);
		// Confirming the "回到首页" question finishes the screen when the top bar is shown.
		assertTrue(w.isFinishing());

		// a page that is not loaded 10 s after it started is left with a warning
		final WebViewHuDong slow = page("1"), quick = page("1");
		// quick starts twice and finishes after the second start; slow starts once and never
		// finishes, so only slow must time out.
		shadowOf(quick.webView).getWebViewClient().onPageStarted(quick.webView, loaded, null); // then redirected
		shadowOf(slow.webView).getWebViewClient().onPageStarted(slow.webView, loaded, null);
		shadowOf(quick.webView).getWebViewClient().onPageStarted(quick.webView, loaded, null);
		shadowOf(quick.webView).getWebViewClient().onPageFinished(quick.webView, loaded);
		// Polls with a bound of 12 so the wait outlasts the 10 s the slow page is given.
		Portal.waitUntil(12, () -> slow.isFinishing());
		assertEquals(slow.getString(R.string.bad_net_warning), ShadowToast.getTextOfLatestToast());
		// A finish after repeated starts still stops the timer for quick.
		assertFalse(quick.isFinishing());
	}

	@Test
	public void webPageWithoutTopBarAndConfirmsThatStay() {
		WebViewHuDong w = page("0");
		// showtype "0" hides the top bar.
		assertEquals(View.GONE, w.findViewById(R.id.hudong_top).getVisibility());
		List<String> answers = new ArrayList<String>();
		WebChromeClient chrome = shadowOf(w.webView).getWebChromeClient();
		chrome.onJsConfirm(w.webView, "", "确定提交吗?", result(answers));
		press(AlertDialog.BUTTON_POSITIVE);
		JsResult home = result(answers);
		chrome.onJsConfirm(w.webView, "", "回到首页", home);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("[ok]", answers.toString());
		// The negative button cancels the JsResult, and with the "0" page even the home question
		// leaves the screen open.
		assertTrue(shadowOf(home).wasCancelled());
		assertFalse(w.isFinishing());
	}

	static Activity revelations() {
		// The title extra becomes the screen's title text.
		return Robolectric.buildActivity(RevelationInfolist.class, new Intent().putExtra("title", "信息爆料")).setup().get();
	}

	/** 12 cases: a page of 10 and the footer, which brings the other 2 */
	@Test
	public void revelationListFromItsTilePagesByItsFooter() {
		final Activity r = revelations();
		assertEquals("信息爆料", text(r, R.id.title));
		final ListView list = (ListView) r.findViewById(R.id.titlelist);
		// 11 is the 10 rows plus the footer the wrapping adapter counts; the wait covers the list
		// arriving after setup.
		Portal.waitUntil(() -> list.getAdapter().getCount() == 11 && list.getFooterViewsCount() == 1);
		assertEquals("{time=2024-06-13 21:10, content=建设路与人民路交叉口的路灯坏了一周了, 晚上很暗.}", list.getAdapter().getItem(0).toString());
		// Position 10 is the footer, so clicking its view asks for the next page.
		list.getAdapter().getView(10, null, list).performClick(); // the footer
		// After the last 2 rows the footer is removed, so the count is 12 with no footer left.
		Portal.waitUntil(() -> list.getAdapter().getCount() == 12 && list.getFooterViewsCount() == 0);
		assertEquals("爆料12", ((java.util.Map<?, ?>) list.getAdapter().getItem(11)).get("content"));
	}

	@Test
	public void revelationListWithoutAnAnswerWarns() {
		// The old value is put back in finally so other tests reach the portal again.
		String host = System.getProperty("portal.host");
		System.setProperty("portal.host", "http://127.0.0.1:9"); // nothing answers there
		try {
			Activity r = revelations();
			Portal.waitUntil(() -> ShadowToast.shownToastCount() > 0);
			assertEquals(r.getString(R.string.bad_net_warning), ShadowToast.getTextOfLatestToast());
			// With no answer the list stays empty and only the warning is shown.
			assertEquals(0, ((ListView) r.findViewById(R.id.titlelist)).getAdapter().getCount());
		} finally {
			System.setProperty("portal.host", host);
		}
	}
}
