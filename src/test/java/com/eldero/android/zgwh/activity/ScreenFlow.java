package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.widget.ListView;

import com.eldero.android.base.jmportal.adapter.ContentWebPagerAdapter;
import com.eldero.model.entity.HomeEntity;
import com.eldero.test.Portal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the list, search and article tests share. */
final class ScreenFlow {
	static HomeEntity tile(int id, String name) {
		HomeEntity e = new HomeEntity();
		e.setI_id(id);
		e.setVc_name(name);
		e.setVc_flag("r");
		return e;
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, copy(intent)).setup().get();
	}

	/** extras go through a Parcel, as between two activities on a device */
	private static Intent copy(Intent intent) {
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		p.setDataPosition(0);
		return Intent.CREATOR.createFromParcel(p);
	}

	static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = started(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	/** hands the finished screen's result back to the screen that started it */
	static void back(Activity from, Activity to) {
		shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(),
				copy(shadowOf(from).getResultIntent()));
	}

	/** the HTML that the shown page of an article pager was given */
	static String shown(final ContentWebPagerAdapter pager) {
		Portal.waitUntil(() -> pager.getWebView() != null
				&& shadowOf(pager.getWebView()).getLastLoadDataWithBaseURL() != null);
		return shadowOf(pager.getWebView()).getLastLoadDataWithBaseURL().data;
	}

	static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** the device is online but the portal does not answer: every request fails */
	static void serverDown(Runnable during) {
		String host = Portal.start();
		System.setProperty("portal.host", "http://127.0.0.1:9");
		try {
			during.run();
		} finally {
			System.setProperty("portal.host", host);
		}
	}
}
