package com.tencent.street;

import android.view.View;

import com.tencent.street.overlay.ItemizedOverlay;

/** Stand-in for the street-view SDK's listener, with the names the app implements. */
public interface StreetViewListener {
	/** the overlay shown over the panorama */
	ItemizedOverlay getOverlay();

	void onAuthFail();

	void onDataError();

	/** the view is ready to show */
	void onLoaded();

	void onNetError();

	/** the panorama view for the requested point */
	void onViewReturn(View view);
}
