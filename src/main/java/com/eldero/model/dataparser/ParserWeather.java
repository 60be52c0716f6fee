/*
 * Parses the two weather responses. getWeatherInfo unwraps the weatherinfo object, then each
 * public method copies chosen keys into an entity, or returns null when unwrapping fails. Keys
 * missing from weatherinfo become empty strings through optString instead of causing a failure.
 */
package com.eldero.model.dataparser;

import com.eldero.model.entity.CityWeather;
import com.eldero.model.entity.CurrentWeather;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析天气接口的 JSON. 预报接口(/data/城市代码.html)和实况接口(/data/sk/城市代码.html)
 * 都答 {"weatherinfo":{...}}. 输入为空或不是这种格式时返回 null.
 */
public class ParserWeather {

	public ParserWeather() {
	}

	/**
	 * 今天及之后五天的预报. 每天有白天、夜间两个图标(img1、img2 是第一天), 这里取白天的.
	 */
	public CityWeather parserWeatherJson(String json) {
		JSONObject info = getWeatherInfo(json);
		if (info == null) {
			return null;
		}
		CityWeather weather = new CityWeather();
		weather.setC_Name(info.optString("city"));
		weather.setC_Day(info.optString("date_y"));
		weather.setC_Week(info.optString("week"));
		weather.setC_Temp_today(info.optString("temp1"));
		weather.setC_Temp_2(info.optString("temp2"));
		weather.setC_Temp_3(info.optString("temp3"));
		weather.setC_Temp_4(info.optString("temp4"));
		weather.setC_Temp_5(info.optString("temp5"));
		weather.setC_Temp_6(info.optString("temp6"));
		weather.setC_img_today(info.optString("img1"));
		// Day n's daytime icon is img(2n-1), so day 2 is img3 and day 6 is img11.
		weather.setC_img_2(info.optString("img3"));
		weather.setC_img_3(info.optString("img5"));
		weather.setC_img_4(info.optString("img7"));
		weather.setC_img_5(info.optString("img9"));
		weather.setC_img_6(info.optString("img11"));
		// Wind is read only for today.
		weather.setC_wind_today(info.optString("wind1"));
		weather.setC_Weather_today(info.optString("weather1"));
		weather.setC_Weather_2(info.optString("weather2"));
		weather.setC_Weather_3(info.optString("weather3"));
		weather.setC_Weather_4(info.optString("weather4"));
		weather.setC_Weather_5(info.optString("weather5"));
		weather.setC_Weather_6(info.optString("weather6"));
		return weather;
	}

	/**
	 * 实况: 当前气温
	 */
	public CurrentWeather parserCurrentWeatherJson(String json) {
		JSONObject info = getWeatherInfo(json);
		if (info == null) {
			return null;
		}
		CurrentWeather weather = new CurrentWeather();
		weather.setTemp(info.optString("temp"));
		return weather;
	}

	private JSONObject getWeatherInfo(String json) {
		// Empty input is turned away here, before JSONObject would throw on it.
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			// getJSONObject throws when weatherinfo is missing or is not an object; the catch
			// turns that into null.
			return new JSONObject(json).getJSONObject("weatherinfo");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
