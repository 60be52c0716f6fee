package com.eldero.model.blf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.zgwh.activity.ColumnSearch;
import com.eldero.android.zgwh.activity.ContentCommentary;
import com.eldero.android.zgwh.activity.Login;
import com.eldero.android.zgwh.activity.R;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.dao.InfoData;
import com.eldero.model.dataparser.ParserWeather;
import com.eldero.model.entity.CityWeather;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.PushListEntity;
import com.eldero.model.entity.SearchEntity;
import com.eldero.platform.net.RequestCallback;
import com.eldero.platform.util.HttpUtils;
import com.eldero.state.AppConfig;
import com.eldero.test.Portal;
import com.eldero.urls.InterfaceUrls;
import com.eldero.urls.PushRequester;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The services' jobs, driven as their callers drive them, against the in-process portal server. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final Got got = new Got();

	@BeforeClass
	public static void server() {
		Portal.start();
	}

	/** the Handler a caller gives a task: keeps the message it gets */
	static class Got extends Handler {
		Message msg;

		Got() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message m) {
			msg = Message.obtain(m);
		}

		Message await(int what) {
			Portal.waitUntil(() -> msg != null);
			Message m = msg;
			msg = null;
			assertEquals(what, m.what);
			return m;
		}
	}

	/** runs an action and returns the text of the toast it leads to */
	private static String toast(Runnable action) {
		ShadowToast.reset();
		action.run();
		Portal.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static String titles(List<? extends Object> list) {
		StringBuilder b = new StringBuilder();
		for (Object o : list) {
			b.append(o instanceof InfoEntity ? ((InfoEntity) o).getI_id()
					: o instanceof SearchEntity ? ((SearchEntity) o).getId() : ((PushListEntity) o).getInfoId()).append(' ');
		}
		return b.toString().trim();
	}

	@Test
	public void siteStateIsStored() {
		final SharedPreferences prefs = app.getSharedPreferences("Weimenhui", 0);
		new SplashService().new SiteState(prefs).execute();
		Portal.waitUntil(() -> prefs.contains("newMessage"));
		assertEquals("1", prefs.getString("jsearch", ""));
		assertEquals("1", prefs.getString("newVoice", ""));
		assertEquals(1, prefs.getInt("sendweibo", 0));
		assertEquals("政务微博", prefs.getString("weiboname", ""));
	}

	@Test
	public void homeTilesAreFetchedAndStoredAndARemovedTileStaysRemoved() {
		HomeService home = new HomeService(got);
		home.new HomePage(home).execute();
		assertEquals(1, got.await(123).arg1);
		ArrayList<HomeEntity> tiles = home.getHomeList();
		assertEquals("c1 要闻 我市启动夏季安全生产大检查", tiles.get(0).getVc_flag() + tiles.get(0).getI_id() + " "
				+ tiles.get(0).getVc_name() + " " + tiles.get(0).getVc_info());
		// channels first, then the resources the site puts on the home page (not those only in a channel)
		String keys = keys(tiles);
		assertTrue(keys, keys.startsWith(" c1 c2 c3 r") && keys.contains(" r71 ") && !keys.contains(" r11 "));

		home.delRes("r", "71");
		try {
			home.new HomePage(home).execute();
			assertEquals(1, got.await(123).arg1);
			assertEquals(keys.replace(" r71 ", " "), keys(home.getHomeList()));
		} finally {
			// the store outlives the test in this JVM: put the tile back for the other tests
			ContentValues subscribed = new ContentValues();
			subscribed.put("SUBSCRIBE", "1");
			DatabaseOpenHelper.getInstance(app).update("RESOURCE", subscribed, "RESOURCEID = ?", new String[] { "71" });
		}
	}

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
		new InfoData(app).deleteInfoAll();
		assertEquals(0, info.getInfoList(resIds, 0, 1, "c").size());
		info.new GetInfo(resIds, "", "", "", "", 0, 1, "c").execute(new String[0]);
		assertEquals(1, got.await(456).arg1);
		// not on Wi-Fi: ten a page, newest first
		ArrayList<InfoEntity> page = info.getInfoList(resIds, 0, 1, "c");
		assertEquals("1006 1010 1014 1005 1009 1013 1004 1008 1012 1003", titles(page));
		assertEquals(0, info.getInfoList(resIds, 0, 2, "c").size());

		info.new GetInfo(resIds, "", page.get(9).getVc_infotime(), "", "", 0, 2, "c").execute(new String[0]);
		assertEquals(1, got.await(456).arg1);
		assertEquals("1007 1011 1002 1001", titles(info.getInfoList(resIds, 0, 2, "c")));
		assertEquals(10, info.getInfoList(resIds, 0, 1, "c").size());
	}

	@Test
	public void weiboListIsStoredUnderItsResource() {
		new WeiboService(got).new GetWeibo("", "", "", 1, 0, 1, "41").execute();
		assertEquals(1, got.await(456).arg1);
		ArrayList<InfoEntity> weibo = new InfoListService().getInfoList("41", 0, 1, "c");
		assertEquals("1033 1032 1031", titles(weibo));
		assertTrue(weibo.get(2).getVc_infotitle().startsWith("今天的晚霞太美了"));
	}

	@Test
	public void keywordSearchBothKindsAndTheEmptyKeywordRule() {
		new MainSearchService().new KeyWord(" 夏季 ", 1, got).execute();
		Message m = got.await(123);
		assertEquals(1, m.arg1);
		assertEquals("1006 1017 1001", titles((List<?>) m.obj));
		new MainSearchService().new KeyWord("没有这个词", 1, got).execute();
		assertEquals(0, ((List<?>) got.await(123).obj).size());

		// within one resource
		new ColumnSearchService().new KeyWord("夏季", 1, got, 11).execute();
		assertEquals(1, got.await(123).arg1);
		assertEquals("1006 1001", titles(ColumnSearchService.arry));

		HomeEntity res = new HomeEntity();
		res.setI_id(11);
		final ColumnSearch screen = Robolectric.buildActivity(ColumnSearch.class,
				new Intent().putExtra("from", "infolist").putExtra("homeEntity", res)).setup().get();
		assertEquals("请输入关键字", toast(() -> screen.findViewById(R.id.searchBtn).performClick()));
	}

	@Test
	public void articleHtmlTakesTheChosenFontSize() {
		ContentService content = new ContentService();
		String html = content.getAppContent2(11, "1002", "2024-06-14", 480);
		assertTrue(html.contains("城市轨道交通新线开通试运营"));
		assertTrue(html.contains("font-size:17px"));
		app.getSharedPreferences("weimenhu", 0).edit().putInt("font_pos", 0).commit();
		assertTrue(content.getAppContent2(11, "1002", "2024-06-14", 480).contains("font-size:22px"));
		assertEquals("outime", content.getAppContent2(11, "999999", "", 480));
	}

	@Test
	public void commentCountGrowsAfterASubmit() {
		final String title = "夏日文旅消费季开幕";
		final TextView num = new TextView(app);
		new ContentService().getCommentNum(title, num);
		Portal.waitUntil(() -> num.getText().length() > 0);
		final String after = String.valueOf(Integer.parseInt(num.getText().toString()) + 1);
		assertEquals(num.getText().toString(), ContentService.commentNum);

		final ContentCommentary screen = Robolectric.buildActivity(ContentCommentary.class,
				new Intent().putExtra("infotitle", title)).setup().get();
		((EditText) screen.findViewById(R.id.commentary_edit)).setText("希望多办这样的活动");
		assertEquals("评论成功", toast(() -> screen.findViewById(R.id.commentary_submit).performClick()));
		new ContentService().getCommentNum(title, num);
		Portal.waitUntil(() -> after.equals(num.getText().toString()));
		assertEquals(after, ContentService.commentNum);
	}

	@Test
	public void pushSortsThenAFilteredPushPageAndADetail() {
		final List<String> answers = new ArrayList<String>();
		RequestCallback callback = new RequestCallback() {
			public void onSuccess(String result) {
				answers.add(result);
			}

			public void onFailure(String message) {
				answers.add("failure");
			}
		};
		new MessageCenterSelectService().reqPushSorts("", 1, callback);
		Portal.waitUntil(() -> answers.size() == 1);
		assertEquals(4, new MessageCenterSelectService().getSortValues(app).size());
		assertEquals("政策发布", new MessageCenterSelectService().getSortValues(app).get(2).getName());

		// sorts 1, 2 and 4 checked, not 3 (5014, 5008, 5003)
		String sorts = "1,2,4";
		new PushService().getPushList(got, sorts, "", "", 10);
		Message m = got.await(0);
		ArrayList<?> page = (ArrayList<?>) m.obj;
		assertEquals("5015 5013 5012 5011 5010 5009 5007 5006 5005 5004", titles(page));
		new PushService().getPushList(got, sorts, "", ((PushListEntity) page.get(9)).getInfotime(), 10);
		assertEquals("5002 5001", titles((List<?>) got.await(0).obj));

		// the detail: no request without a network, then the answer for the message
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		new PushRequester().requestPushDetail(app, "5002", callback);
		shadowOf(cm).setActiveNetworkInfo(network);
		new PushRequester().requestPushDetail(app, "5002", callback);
		Portal.waitUntil(() -> answers.size() > 1);
		assertEquals(2, answers.size());
		assertTrue(answers.get(1).contains("本周末部分路段交通管制"));
	}

	@Test
	public void loginRightAndWrongAndPasswordChange() {
		final Login host = Robolectric.buildActivity(Login.class).setup().get();
		final LoginService login = new LoginService(host);
		SharedPreferences user = app.getSharedPreferences("weimenhu", 0);
		assertEquals("账号或密码错误", toast(() -> login.login("demo", "654321", host.getIntent())));
		assertFalse(host.isFinishing());
		assertEquals("登录成功", toast(() -> login.login("demo", "123456", host.getIntent())));
		assertTrue(host.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
		assertEquals("demo", user.getString("userName", ""));

		assertEquals("密码修改成功", toast(() -> login.modifyPasswd("test", "test123", "新密码9")));
		assertEquals("新密码9", user.getString("userPassword", ""));
		assertEquals("原密码不正确", toast(() -> login.modifyPasswd("test", "test123", "x")));
		assertEquals("密码修改成功", toast(() -> login.modifyPasswd("test", "新密码9", "test123")));
	}

	@Test
	public void weatherIsParsedForAKnownCodeAndNothingForAnUnknownOne() {
		ParserWeather parser = new ParserWeather();
		InterfaceUrls urls = InterfaceUrls.getInstance();
		// the forecast screen shows a known city (WeatherTest); here the fetch and parse, and an unknown code
		CityWeather city = parser.parserWeatherJson(HttpUtils.request(urls.getWeatherUrl("101190101")));
		assertEquals("南京 31℃~22℃ 多云", city.getC_Name() + " " + city.getC_Temp_today() + " " + city.getC_Weather_today());
		assertEquals("26", parser.parserCurrentWeatherJson(HttpUtils.request(urls.getWeatherSkUrl("101190101"))).getTemp());
		assertNull(parser.parserWeatherJson(HttpUtils.request(urls.getWeatherUrl("101999999"))));
		assertNull(parser.parserCurrentWeatherJson(HttpUtils.request(urls.getWeatherSkUrl("101999999"))));
	}

	@Test
	public void clearCacheEmptiesTheCachesAndTheStoredArticles() throws Exception {
		new InfoListService(got).new GetInfo("71", "", "", "", "", 0, 1, "r").execute(new String[0]);
		assertEquals(1, got.await(456).arg1);
		assertEquals(1, new InfoListService().getInfoList("71", 0, 1, "r").size());
		File picture = new File(AppConfig.ARTICLE_DIR, "res71/info1022/a.jpg");
		picture.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(picture);
		out.write(new byte[100]);
		out.close();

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
			assertEquals(0, ColumnSearchService.arry.size());
			new PushService().getPushList(got, "1", "", "", 10);
			Message m = got.await(0);
			assertEquals(0, m.arg1);
			assertEquals(0, ((List<?>) m.obj).size());
			assertEquals("outime", new ContentService().getAppContent2(11, "1002", "", 480));
		} finally {
			System.setProperty("portal.host", host);
		}
	}
}
