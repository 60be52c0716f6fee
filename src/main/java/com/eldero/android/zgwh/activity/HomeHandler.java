/*
 * Updates the home screen for three message codes on the handler's own thread. Code 123 rebuilds
 * the pager, titles and page dots each time from homeService's stored list. Code 2 may start a
 * worker thread. That thread fetches and parses the weather and posts the result back to this same
 * handler as code 3, so the weather views are only set in handleMessage.
 */
package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.base.jmportal.adapter.HomePagerAdapter;
import com.eldero.android.zgwh.activity.helper.HomeViewHelper;
import com.eldero.android.zgwh.activity.helper.LocationHelper;
import com.eldero.model.dataparser.ParserWeather;
import com.eldero.model.entity.CityWeather;
import com.eldero.model.entity.HomeEntity;
import com.eldero.platform.util.HttpUtils;
import com.eldero.urls.InterfaceUrls;

/**
 * 功能:首页消息处理。123:从数据库重建首页格子;2:定位完成,取天气;3:天气取回后显示
 */
class HomeHandler extends Handler {
	final Home home;

	HomeHandler(Home home) {
		this.home = home;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 123) {
			home.homeList = home.homeService.getHomeList();
			home.titles.clear();
			for (HomeEntity entity : home.homeList) {
				home.titles.add(entity.getVc_name());
			}
			// 每屏6个,最后还有一个"添加"格子
			home.pageCount = home.homeList.size() / 6 + 1;
			home.adapter = new HomePagerAdapter(home.homeList, home, home.pageCount, home.titles, this);
			home.viewPager.setAdapter(home.adapter);
			// Clamped when the list has shrunk; for example, page 2 with only 2 pages becomes page
			// 1.
			if (home.currentPage >= home.pageCount) {
				home.currentPage = home.pageCount - 1;
			}
			home.viewPager.setCurrentItem(home.currentPage);
			new HomeViewHelper().showPageIndicator(home.currentPage, home.dotsLayout, home.pageCount, home);
			// The loading views stay visible while the list is empty.
			if (home.homeList.size() > 0) {
				home.contentLayout.setVisibility(View.GONE);
				home.progressBar.setVisibility(View.GONE);
			}
		} else if (msg.what == 2) {
			// 保存过的城市优先, 没有时用定位的城市; 天气条按设置显示或隐藏
			final String cityCode = "0".equals(home.cityCode) ? LocationHelper.cityCode : home.cityCode;
			home.weatherLayout.setVisibility(home.weatherEnabled ? View.VISIBLE : View.GONE);
			// No thread is started without a city code or when weather is turned off.
			if (cityCode != null && home.weatherEnabled) {
				new Thread() {
					public void run() {
						String json = HttpUtils.request(InterfaceUrls.getInstance().getWeatherUrl(cityCode));
						// A null parse result is dropped by the code-3 branch, which needs msg.obj
						// to be non-null.
						obtainMessage(3, new ParserWeather().parserWeatherJson(json)).sendToTarget();
					}
				}.start();
			}
		} else if (msg.what == 3 && msg.obj != null) {
			CityWeather weather = (CityWeather) msg.obj;
			home.weatherCityText.setText(weather.getC_Name());
			home.weatherTempText.setText(weather.getC_Temp_today());
			try {
				// The icon code indexes imageIds; an out-of-range or non-numeric code leaves the
				// old image in place.
				int icon = Integer.parseInt(weather.getC_img_today());
				if (icon >= 0 && icon < home.imageIds.length) {
					home.weatherImage.setImageResource(home.imageIds[icon]);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		super.handleMessage(msg);
	}
}
