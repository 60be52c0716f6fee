/*
 * Tests the Setting tab itself. It covers the push and weather switches stored in preferences, the
 * cache size shown and cleared, and the font size chosen from a list dialog. It also checks each
 * row's target screen and the version check against the portal. open() builds a new screen, so
 * stored values must be read back from preferences. look() reads which drawable a button's
 * background was made from, the only visible sign of a switch's state.
 */
package com.eldero.android.zgwh.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.ContentWebPagerAdapter;
import com.eldero.state.AppConfig;
import com.eldero.test.Portal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab: its switches, the cache, the font size, the version check and its rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@BeforeClass
	public static void server() {
		Portal.start();
	}

	Setting open() {
		return Robolectric.buildActivity(Setting.class).setup().get();
	}

	static int look(Setting setting, int button) {
		// Returns the resource id the background drawable was created from, so it is compared with
		// drawable ids.
		return shadowOf(setting.findViewById(button).getBackground()).getCreatedFromResId();
	}

	@Test
	public void pushAndWeatherSwitchesAreStoredAndShown() {
		Setting setting = open();
		SharedPreferences prefs = setting.getSharedPreferences("Weimenhui", 0);
		// Both switches start open when nothing is stored.
		assertEquals(R.drawable.pushopen, look(setting, R.id.push_btn));
		assertEquals(R.drawable.pushopen, look(setting, R.id.weather_btn));
		setting.findViewById(R.id.push_btn).performClick();
		setting.findViewById(R.id.weather_btn).performClick();
		// The true default in getBoolean shows the false values were written, not just missing.
		assertFalse(prefs.getBoolean("PushOrNo", true));
		assertFalse(prefs.getBoolean("isWeather", true));

		// A new screen reads the stored values and shows the closed drawable.
		setting = open();
		assertEquals(R.drawable.pushclose, look(setting, R.id.push_btn));
		assertEquals(R.drawable.pushclose, look(setting, R.id.weather_btn));
		// Resetting the stub flag first means the assert below proves this very click restarted
		// push.
		cn.jpush.android.api.JPushInterface.started = false;
		setting.findViewById(R.id.push_btn).performClick();
		assertTrue(prefs.getBoolean("PushOrNo", false));
		assertTrue(cn.jpush.android.api.JPushInterface.started); // push starts again at once
	}

	@Test
	public void cacheSizeIsShownAndCleared() throws IOException {
		// The three cache directories are emptied, so the size shown comes only from the file
		// written next.
		for (String dir : new String[] { AppConfig.ARTICLE_DIR, AppConfig.RESPONSE_PIC_DIR, AppConfig.HOMEPAGE_PIC_DIR }) {
			for (File file : new File(dir).listFiles()) {
				file.delete();
			}
		}
		File page = new File(AppConfig.ARTICLE_DIR, "page.html");
		FileOutputStream out = new FileOutputStream(page);
		// 3 × 1024 bytes shows as 3.00K, kilobytes with two decimals; after clearing it reads
		// 0.00K.
		out.write(new byte[3 * 1024]);
		out.close();
		final Setting setting = open();
		final TextView size = (TextView) setting.findViewById(R.id.cache_size);
		Portal.waitUntil(() -> "3.00K".equals(size.getText().toString()));
		setting.findViewById(R.id.r_clearcache).performClick();
		Portal.waitUntil(() -> "0.00K".equals(size.getText().toString()));
		assertFalse(page.exists());
		assertTrue(ShadowToast.showedToast("缓存已清除"));
	}

	@Test
	public void fontSizeIsChosenAndApplied() {
		ActivityController<Setting> controller = Robolectric.buildActivity(Setting.class).setup();
		Setting setting = controller.get();
		TextView shown = (TextView) setting.findViewById(R.id.text_size);
		assertEquals("普通字体", shown.getText().toString());
		setting.findViewById(R.id.r_size).performClick();
		// Item 0 sets the adapter's static font size to 22px and stores font_pos 0, in weimenhu
		// preferences, not the Weimenhui file the switches use.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("超大字体", shown.getText().toString());
		assertEquals("22px", ContentWebPagerAdapter.fontSize);
		assertEquals(0, setting.getSharedPreferences("weimenhu", 0).getInt("font_pos", -1));
		// Pausing and resuming must keep the chosen size shown.
		controller.pause().resume();
		assertEquals("超大字体", shown.getText().toString());
	}

	@Test
	public void eachRowOpensItsScreenAndTheVersionIsChecked() {
		Setting setting = open();
		// Each pair is a row id and the screen its click must start.
		Object[][] rows = { { R.id.r_weibobind, ManagerBind.class }, { R.id.r_order, ChannelOrder.class },
				{ R.id.r_collection, Collection.class }, { R.id.r_recover, UserGuid.class },
				{ R.id.r_opinion, Opinion.class }, { R.id.newscenter, MessageCenter.class } };
		for (Object[] row : rows) {
			setting.findViewById((Integer) row[0]).performClick();
			Intent next = shadowOf(setting).getNextStartedActivity();
			assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
		}
		assertEquals("用户指南", ((TextView) setting.findViewById(R.id.recover)).getText().toString());
		// this build is the portal's current version; an older one is offered the newer
		setting.findViewById(R.id.r_banbenhao).performClick();
		Portal.waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		ScreenFlow.serverDown(() -> { // no answer: the check says the network failed
			setting.findViewById(R.id.r_banbenhao).performClick();
			Portal.waitUntil(() -> setting.getString(R.string.bad_net_warning).equals(ShadowToast.getTextOfLatestToast()));
		});
		// Lowering the installed version name makes the portal's version newer, so an update
		// dialog is offered.
		shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName()).versionName = "3.8.4";
		setting.findViewById(R.id.r_banbenhao).performClick();
		Portal.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(update).getTitle());
		// OK starts a VIEW intent whose data ends with the apk download path.
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Portal.waitUntil(() -> !update.isShowing());
		Intent download = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith("/download/app.apk"));
	}
}
