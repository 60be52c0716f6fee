package com.tencent.street;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.tencent.street.map.basemap.GeoPoint;

/**
 * Stand-in for the street-view SDK's service (a renderer that isn't rebuilt here). A request hands
 * the listener a plain view for the requested point, then tells it to show it; e() releases it.
 */
public class b_2 {
	private static b_2 instance;
	private a_2 listener;

	public static b_2 a() {
		if (instance == null) {
			instance = new b_2();
		}
		return instance;
	}

	/** requests the panorama at the point */
	public void a(Context context, GeoPoint point, int radius, a_2 streetListener, float pitch, int heading, String key) {
		listener = streetListener;
		TextView view = new TextView(context);
		view.setBackgroundColor(Color.DKGRAY);
		view.setTextColor(Color.WHITE);
		view.setText("街景 " + point.latitudeE6 / 1e6 + ", " + point.longitudeE6 / 1e6);
		listener.onViewReturn(view);
		listener.d();
	}

	/** releases the request */
	public void e() {
		listener = null;
	}
}
