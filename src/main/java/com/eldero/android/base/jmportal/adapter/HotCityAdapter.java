/*
 * Lists hot city names in a grid, marking the one equal to WeatherActivity's static cityName.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.zgwh.activity.R;
import com.eldero.android.zgwh.activity.WeatherActivity;

import java.util.ArrayList;

public class HotCityAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<String> cities;

	public HotCityAdapter(Activity activity, ArrayList<String> cities) {
		this.activity = activity;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as given; the views are looked up again on each call since no
		// holder is kept.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.hot_city_griditem, null);
		}
		TextView hotCityName = (TextView) convertView
				.findViewById(R.id.hot_city_name);
		ImageView hotCityImg = (ImageView) convertView
				.findViewById(R.id.hot_city_img);

		hotCityName.setText(String.valueOf(cities.get(position)));
		// INVISIBLE rather than GONE keeps the marker's space so cells line up. The check runs on
		// every bind because a recycled cell keeps the previous city's marker state. A null entry
		// would throw here.
		if (cities.get(position).equals(WeatherActivity.cityName)) {
			hotCityImg.setVisibility(View.VISIBLE);
		} else {
			hotCityImg.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
