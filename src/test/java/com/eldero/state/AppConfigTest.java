package com.eldero.state;

import android.app.Application;
import android.provider.Settings;

import com.eldero.test.Portal;
import com.eldero.urls.InterfaceUrls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

	@BeforeClass
	public static void server() {
		Portal.start(); // the app's start asks the portal for the site state
	}

	@Test
	public void deviceIdAndDirectoriesSetUp() {
		Application app = RuntimeEnvironment.getApplication();
		// the app's requests carry the id
		assertNotNull(AppConfig.DEVICE_ID);
		assertTrue(InterfaceUrls.getInstance().getSiteStateUrl().endsWith("&uuid=" + AppConfig.DEVICE_ID));

		// set up again for this app: no ANDROID_ID, a generated id that is kept
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		AppConfig.DEVICE_ID = null;
		new AppConfig();
		String id = AppConfig.DEVICE_ID;
		assertNotNull(id);
		for (String dir : new String[] { AppConfig.ARTICLE_DIR, AppConfig.HOMEPAGE_PIC_DIR, AppConfig.RESPONSE_PIC_DIR }) {
			assertTrue(dir, new File(dir).isDirectory());
			assertTrue(dir, dir.startsWith(app.getExternalFilesDir(null).getAbsolutePath()));
		}
		AppConfig.DEVICE_ID = null;
		new AppConfig();
		assertEquals(id, AppConfig.DEVICE_ID);

		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		AppConfig.DEVICE_ID = null;
		new AppConfig();
		assertEquals("9774d56d682e549c", AppConfig.DEVICE_ID);
	}
}
