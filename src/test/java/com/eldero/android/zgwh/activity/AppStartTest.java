package com.eldero.android.zgwh.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.eldero.test.Portal;
import com.eldero.test.TabHostShadow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as the README runs it: the Application and the launcher under Robolectric
 * against the portal server replacement (in-process unless -Dportal.host names a running one),
 * the splash advancing as on a device, on to the tab host and its home tab. Prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabHostShadow.class)
public class AppStartTest {

	@BeforeClass
	public static void server() {
		Portal.start();
	}

	@Test
	public void startsThroughSplashToTheHomeTab() {
		// the host signs the package, with a certificate that is not the expected one
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		info.signatures = new Signature[] { new Signature("0badc0de") };

		ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
		final Splash splash = controller.get();
		controller.windowFocusChanged(true);
		System.out.println("screen: Splash");
		AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(warning);
		System.out.println("  dialog: " + shadowOf(warning).getMessage());

		// the splash advances by itself: 3 s without downloaded pictures, 18 s with them
		Portal.waitUntil(25, new Callable<Boolean>() {
			public Boolean call() {
				return splash.isFinishing();
			}
		});
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HometabActivity.class.getName(), next.getComponent().getClassName());

		HometabActivity tabs = Robolectric.buildActivity(HometabActivity.class, next).setup().get();
		System.out.println("screen: HometabActivity, tabs " + tabs.tabWidget.getChildCount());
		assertEquals(5, tabs.tabWidget.getChildCount());
		TabHostShadow host = Shadow.extract(tabs.getTabHost());
		final Home home = (Home) host.getTabActivity(0);
		Portal.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return home.homeList != null && home.homeList.size() > 1;
			}
		});
		System.out.println("screen: Home, tiles " + home.homeList.size());
		for (int i = 0; i < home.homeList.size(); i++) {
			System.out.println("  tile: " + home.homeList.get(i).getVc_name());
		}
		assertTrue(home.homeList.size() > 1);
	}
}
