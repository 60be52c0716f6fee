/*
 * Runs the app's service tasks the way screens do. Each task gets the Got handler and is executed,
 * and the test waits on the main looper for the message it posts, checking what and arg1 (1 after
 * a fetch, 0 when the server is down). Data comes from the in-process portal server, and stored
 * results are read back through the services or the DAO classes. BaseActivity.context is set
 * before each test because requests reach the network check through it. The last test points
 * portal.host at a closed port to see every task fail, then restores it.
 */
package com.eldero.model.blf;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldero.android.zgwh.activity.BaseActivity;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.dao.InfoData;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.net.RequestCallback;
import com.eldero.state.AppConfig;
import com.eldero.test.Portal;
import com.eldero.urls.PushRequester;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The services' jobs, driven as their callers drive them, against the in-process portal server. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new instance per test, so each test has its own handler and no message
	 * crosses tests.
	 */
	private final Got got = new Got();

	@BeforeClass
	public static void server() {
		Portal.start();
	}

	/** the services run from a screen, which InterfaceUrls asks for the network */
	@Before
	public void screen() {
		BaseActivity.context = app;
	}

	/** the Handler a caller gives a task: keeps the message it gets */
	static class Got extends Handler {
		/**
		 * Written only on the main looper, the same looper waitUntil idles, so await sees it
		 * without extra locking.
		 */
		Message msg;

		Got() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message m) {
			// The Looper recycles a message after dispatch, so a copy is kept instead of the
			// original.
			msg = Message.obtain(m);
		}

		/**
		 * It waits at most 10 s and clears msg before returning, so the next await only sees a
		 * message posted after this one.
		 */
		Message await(int what) {
			Portal.waitUntil(() -> msg != null);
			Message m = msg;
			msg = null;
			assertEquals(what, m.what);
			return m;
		}
	}

	/**
	 * Returns the ids joined by spaces and trimmed, so an empty list gives "".
	 */
	private static String titles(List<InfoEntity> list) {
		StringBuilder b = new StringBuilder();
		for (InfoEntity o : list) {
			b.append(o.getI_id()).append(' ');
		}
		return b.toString().trim();
	}

	@Test
	public void homeTilesAreFetchedAndStoredAndARemovedTileStaysRemoved() {
		HomeService home = new HomeService(got);
		// HomePage posts what 123, with arg1 1 after a successful fetch.
		home.new HomePage(home).execute();
		assertEquals(1, got.await(123).arg1);
		ArrayList<HomeEntity> tiles = home.getHomeList();
		assertEquals("c1 要闻 我市启动夏季安全生产大检查", tiles.get(0).getVc_flag() + tiles.get(0).getI_id() + " "
				+ tiles.get(0).getVc_name() + " " + tiles.get(0).getVc_info());
		// channels first, then the resources the site puts on the home page (not those only in a channel)
		String keys = keys(tiles);
		// keys starts and ends with a space, so " r71 " matches only that whole key and not a
		// longer id such as r710.
		assertTrue(keys, keys.startsWith(" c1 c2 c3 r") && keys.contains(" r71 ") && !keys.contains(" r11 "));

		// After delRes the refetch must leave r71 out while keeping every other key in order.
		home.delRes("r", "71");
		try {
			home.new HomePage(home).execute();
			assertEquals(1, got.await(123).arg1);
			assertEquals(keys.replace(" r71 ", " "), keys(home.getHomeList()));
		} finally {
			// the store outlives the test in this JVM: put the tile back for the other tests
			ContentValues subscribed = new ContentValues();
			subscribed.put("SUBSCRIBE", "1");
			// Writes SUBSCRIBE back as 1 on RESOURCE row 71 whether or not the assertions passed.
			DatabaseOpenHelper.getInstance(app).update("RESOURCE", subscribed, "RESOURCEID = ?", new String[] { "71" });
		}
	}

	/**
	 * The leading space lets the first key be matched with spaces on both sides too.
	 */
	private static String keys(List<HomeEntity> tiles) {
		StringBuilder b = new StringBuilder(" ");
		for (HomeEntity tile : tiles) {
			b.append(tile.getVc_flag()).append(tile.getI_id()).append(' ');
		}
		return b.toString();
	}

	@Test
	public void infoListIsFetchedStoredAndReadBackPageByPage() {
		InfoListService info = new InfoListService(got);
		String resIds = "11,12,13";
		// INFO is emptied first so the empty first page proves the rows come from this fetch.
		new InfoData(app).deleteInfoAll();
		assertEquals(0, info.getInfoList(resIds, 0, 1, "c").size());
		// The arguments are resource ids, empty since-values, page 1 and sort "c"; the task stores
		// the rows and posts what 456.
		info.new GetInfo(resIds, "", "", "", "", 0, 1, "c").execute(new String[0]);
		assertEquals(1, got.await(456).arg1);
		// not on Wi-Fi: ten a page, newest first
		ArrayList<InfoEntity> page = info.getInfoList(resIds, 0, 1, "c");
		assertEquals("1006 1010 1014 1005 1009 1013 1004 1008 1012 1003", titles(page));
		assertEquals(0, info.getInfoList(resIds, 0, 2, "c").size());

		// Page 2 is requested with the infotime of page 1's last item. The store then holds 14
		// rows, 4 on page 2, while page 1 still holds 10.
		info.new GetInfo(resIds, "", page.get(9).getVc_infotime(), "", "", 0, 2, "c").execute(new String[0]);
		assertEquals(1, got.await(456).arg1);
		assertEquals("1007 1011 1002 1001", titles(info.getInfoList(resIds, 0, 2, "c")));
		assertEquals(10, info.getInfoList(resIds, 0, 1, "c").size());
	}

	@Test
	public void articleHtmlOrOutimeForAMissingArticle() {
		ContentService content = new ContentService();
		assertTrue(content.getAppContent2(11, "1002", "2024-06-14", 480).contains("城市轨道交通新线开通试运营"));
		// An id the server does not have gives the string outime instead of HTML.
		assertEquals("outime", content.getAppContent2(11, "999999", "", 480));
	}

	@Test
	public void pushDetailIsRequestedOnlyWithANetwork() {
		final List<String> answers = new ArrayList<String>();
		RequestCallback callback = new RequestCallback() {
			public void onSuccess(String result) {
				answers.add(result);
			}

			public void onFailure(String message) {
				answers.add("failure");
			}
		};
		// the detail: no request without a network, then the answer for the message
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored after the offline call.
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		new PushRequester().requestPushDetail(app, "5002", callback);
		shadowOf(cm).setActiveNetworkInfo(network);
		new PushRequester().requestPushDetail(app, "5002", callback);
		Portal.waitUntil(() -> answers.size() > 0);
		// waitUntil stops at the first answer, and there must be only one: the offline request
		// produced neither a success nor a failure.
		assertEquals(1, answers.size());
		assertTrue(answers.get(0).contains("本周末部分路段交通管制"));
	}

	@Test
	public void clearCacheEmptiesTheCachesAndTheStoredArticles() throws Exception {
		// One article of resource 71 is stored, and a 100-byte picture is written under
		// ARTICLE_DIR so the cache holds a known size.
		new InfoListService(got).new GetInfo("71", "", "", "", "", 0, 1, "r").execute(new String[0]);
		assertEquals(1, got.await(456).arg1);
		assertEquals(1, new InfoListService().getInfoList("71", 0, 1, "r").size());
		File picture = new File(AppConfig.ARTICLE_DIR, "res71/info1022/a.jpg");
		picture.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(picture);
		out.write(new byte[100]);
		out.close();

		// ClearCache posts what 1 with arg1 1 and obj as a Double size, which is at least the
		// picture's 100 bytes; afterwards the picture and the stored row are gone.
		new SettingService(got).new ClearCache().execute();
		Message m = got.await(1);
		assertEquals(1, m.arg1);
		assertTrue((Double) m.obj >= 100);
		assertFalse(picture.exists());
		assertEquals(0, new InfoListService().getInfoList("71", 0, 1, "r").size());
	}

	@Test
	public void everyTaskReportsFailureWhenTheServerIsDown() throws Exception {
		String host = System.getProperty("portal.host");
		// Port 0 yields a free port, and closing the socket at once leaves nothing listening
		// there, so every request is refused.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		System.setProperty("portal.host", "http://127.0.0.1:" + socket.getLocalPort());
		try {
			HomeService home = new HomeService(got);
			home.new HomePage(home).execute();
			assertEquals(0, got.await(123).arg1);
			new InfoListService(got).new GetInfo("11", "", "", "", "", 0, 1, "r").execute(new String[0]);
			assertEquals(0, got.await(456).arg1);
			new WeiboService(got).new GetWeibo("", "", "", 1, 0, 1, "41").execute();
			assertEquals(0, got.await(456).arg1);
			new MainSearchService().new KeyWord("夏季", 1, got).execute();
			assertEquals(0, got.await(123).arg1);
			new ColumnSearchService().new KeyWord("夏季", 1, got, 11).execute();
			assertEquals(0, got.await(123).arg1);
			// arry is static and holds the column search results, so it must be empty after the
			// failed search.
			assertEquals(0, ColumnSearchService.arry.size());
			new PushService().getPushList(got, "1", "", "", 10);
			// getPushList posts what 0 with an empty list in obj when the request fails.
			Message m = got.await(0);
			assertEquals(0, m.arg1);
			assertEquals(0, ((List<?>) m.obj).size());
			assertEquals("outime", new ContentService().getAppContent2(11, "1002", "", 480));
		} finally {
			// host is not null here because the class's server hook has already set portal.host.
			System.setProperty("portal.host", host);
		}
	}
}
