/*
 * Intercepts every link a WebView tries to open and routes it by URL. Video links go to an
 * external player, tel links to the dialer, poiLocation links to in-app map screens, and anything
 * else to whatever app handles ACTION_VIEW. The WebView never loads the link itself, because every
 * branch returns true.
 */
package com.eldero.android.zgwh.activity.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.eldero.android.zgwh.activity.NavigateWebView;
import com.eldero.android.zgwh.activity.StreetView;
import com.eldero.model.blf.LocationChange;

public class UrlIntentWebClient extends WebViewClient {

	private Activity activity;

	public UrlIntentWebClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent();
		Log.i("FLJ", "url-->"+url);
		// Links ending in .mp3 or .amr are consumed with no action.
		if (url.endsWith(".mp3")) {
		} else if (url.endsWith(".mp4")) {
			// The explicit MIME type lets the system pick a video player for the URL.
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(url);
			intent.setDataAndType(uri, "video/mp4");
			activity.startActivity(intent);

		} else if (url.startsWith("tel")) {
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			intent.setAction(Intent.ACTION_DIAL);
			Uri uri = Uri.parse(url);
			intent.setData(uri);
			activity.startActivity(intent);
		} else if ((url.startsWith("poiLocation1:"))
				|| (url.startsWith("poilocation1:"))) {
			// 单点
			// 去掉poiLocation1字符串和括号
			String[] latiAndLongi = url.split(",");
			// The expected form is prefix(lat,lng). For "poiLocation1:(32.05,118.78)", the comma
			// split gives "poiLocation1:(32.05" and "118.78)"; the part after "(" is 32.05, and
			// dropping the last character gives 118.78. A URL without both parts throws.
			String lati = latiAndLongi[0];
			String[] latis = lati.split("[(]");
			String longis = latiAndLongi[1];
			double latitude = Double.valueOf(latis[1]);
			double longitude = Double.valueOf(longis.substring(0,
					longis.length() - 1));
			// The marker page URL carries the destination coordinates and reaches NavigateWebView
			// through the "askUrl" extra.
			intent.putExtra(
							"askUrl",
							"http://api.map.baidu.com/marker?location="
									+ latitude
									+ ","
									+ longitude
									+ "&title="
									+ "目的地"
									+ "&content="
									+ ""
									+ "&output=html&src=yourComponyName|yourAppName");

			intent.setClass(activity, NavigateWebView.class);
			activity.startActivity(intent);
			return true;
		} else if ((url.startsWith("poiLocation2:"))
				|| (url.startsWith("poilocation2:"))) {
			// 显示路径规划
			// 去掉poiLocation2字符串和括号
			String[] latiAndLongi = url.split(",");
			String lati = latiAndLongi[0];
			String[] latis = lati.split("[(]");
			String longis = latiAndLongi[1];
			double latitude = Double.valueOf(latis[1]);
			double longitude = Double.valueOf(longis.substring(0,
					longis.length() - 1));
			// The route origin is the static coordinates last stored in LocationChange, and the
			// region is LocationHelper.city, so the route depends on an earlier location fix.
			intent.putExtra(
							"askUrl",
							"http://api.map.baidu.com/direction?origin=latlng:"
									+ LocationChange.latitude + ","
									+ LocationChange.longtitude
									+ "|name:出发地&destination=latlng:"
									+ latitude + "," + longitude
									+ "|name:目的地&mode=driving&region="
									+ LocationHelper.city
									+ "&output=html&src=yourCompanyName|yourAppName");
			intent.setClass(activity, NavigateWebView.class);
			activity.startActivity(intent);
			return true;

		} else if ((url.startsWith("poiLocation3:"))
				|| (url.startsWith("poilocation3:"))) {
			// 显示地图
			// 去掉poiLocation3字符串和括号
			String[] latiAndLongi = url.split(",");
			String lati = latiAndLongi[0];
			String[] latis = lati.split("[(]");
			String longi = latiAndLongi[1];
			double longitude = Double
					.valueOf(longi.substring(0, longi.length() - 1));
			// StreetView receives the coordinates as double extras instead of a URL.
			intent.putExtra("latitude", Double.valueOf(latis[1]).doubleValue());
			intent.putExtra("longitude", longitude);
			intent.setClass(activity, StreetView.class);
			activity.startActivity(intent);
		} else if (url.endsWith(".amr")) {
		} else if (url.endsWith(".3gp")) {
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(url);
			intent.setDataAndType(uri, "video/3gpp");
			activity.startActivity(intent);
		} else {
			// startActivity throws when no app handles the URL, and the catch turns that into a
			// toast.
			try {
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);// 如果本程序有能匹配上的程序，系统自动将其打开
			} catch (Exception e) {
				Toast.makeText(activity, "对不起，链接地址有误", Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}

}
