package com.tencent.street;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.tencent.street.map.basemap.GeoPoint;

/**
 * Stand-in for the street-view SDK's service (a renderer that isn't rebuilt here). A request hands
 * the listener a plain view for the requested point, then tells it to show it; destory() releases it.
 */
public class StreetViewShow {
	private static StreetViewShow instance;
	private StreetViewListener listener;

	public static StreetViewShow getInstance() {
		if (instance == null) {
			instance = new StreetViewShow();
		}
		return instance;
	}

	/** requests the panorama at the point */
	public void showStreetView(Context context, GeoPoint point, int radius, StreetViewListener streetListener, float pitch, int heading, String key) {
		listener = streetListener;
		TextView view = new TextView(context);
		view.setBackgroundColor(Color.DKGRAY);
		view.setTextColor(Color.WHITE);
		view.setText("街景 " + point.latitudeE6 / 1e6 + ", " + point.longitudeE6 / 1e6);
		listener.onViewReturn(view);
		listener.onLoaded();
	}

	/** releases the request */
	public void destory() {
		listener = null;
	}
}
