/*
 * Street-view screen that reads a coordinate from the launching intent, turns it into a GeoPoint
 * and asks the shared StreetViewShow instance to open the view, with this activity passed in as
 * the listener. The load and view callbacks hand their work to the UI thread through runnables,
 * and the shared instance is destroyed together with the activity.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldero.android.zgwh.activity.helper.PanoramaView;
import com.tencent.street.StreetViewListener;
import com.tencent.street.StreetViewShow;
import com.tencent.street.map.basemap.GeoPoint;
import com.tencent.street.overlay.ItemizedOverlay;

public class StreetView extends Activity implements StreetViewListener {
	ViewGroup rootLayout;
	ImageView imageView;
	View overlayView;
	private Handler handler;
	PanoramaView panoramaView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.streetview);
		rootLayout = (RelativeLayout) findViewById(R.id.layout);
		imageView = (ImageView) findViewById(R.id.image);
		handler = new StreetViewImageHandler(this);
		Intent intent = this.getIntent();
		// When these extras are missing, the fixed default coordinate is used.
		double latitude = intent.getDoubleExtra("latitude", 39.984622);
		double longitude = intent.getDoubleExtra("longitude", 116.307766);
		System.out.println("latitude======>" + latitude +  ";longitude========>" + longitude);
		int radius = 100;
		double pitch= -170;
		String key = "YOUR_STREET_VIEW_KEY";
		// GeoPoint takes integer microdegrees, so 39.984622 becomes Math.round(39984622.0) =
		// 39984622.
		GeoPoint gp = new GeoPoint((int) Math.round(latitude * 1E6), (int) Math.round(longitude * 1E6));
		StreetViewShow.getInstance().showStreetView(this, gp, radius,
				this, (float)pitch, 0, key);

	}

	protected void onDestroy() {
		super.onDestroy();
		// Releases the singleton's resources so they do not outlive this screen.
		StreetViewShow.getInstance().destory();
	}
	
	
	public ItemizedOverlay getOverlay() {
		return panoramaView;
	}
	public void onAuthFail() {
		
	}
	public void onDataError() {
		
	}
	/**
	 * runOnUiThread lets these callbacks touch views even when they arrive off the main thread.
	 */
	public void onLoaded() {
		runOnUiThread(new StreetViewShowRunnable(this));
	}
	public void onNetError() {
		
	}
	public void onViewReturn(View view) {
		runOnUiThread(new StreetViewAddViewRunnable(this,view));
	}
}
