package com.tencent.street;

import android.view.View;

/** Stand-in for the street-view SDK's listener, with the names the app implements. */
public interface a_2 {
	/** the overlay shown over the panorama */
	com.tencent.street.c.a_2 a();

	void b();

	void c();

	/** the view is ready to show */
	void d();

	void e();

	/** the panorama view for the requested point */
	void onViewReturn(View view);
}
