/*
 * Holds a fixed table from Chinese city names to nine-digit city code strings, filled once by the
 * constructor with one entry per city. getCityCodes returns the map itself rather than a copy, so
 * every caller sees, and may change, the same instance.
 */
package com.eldero.state.data;

import java.util.HashMap;

/**
 * 城市名(不带"市")到天气城市代码的对照表.
 */
public class CityCodeMap {
	/**
	 * A plain HashMap: lookup needs the exact key, so an unknown name gives null, and iteration
	 * order need not follow the order of the puts.
	 */
	private HashMap<String, String> cityCodes = new HashMap<String, String>();

	public CityCodeMap() {
		cityCodes.put("北京", "101010100");
		cityCodes.put("上海", "101020100");
		cityCodes.put("天津", "101030100");
		cityCodes.put("重庆", "101040100");
		cityCodes.put("香港", "101320101");
		cityCodes.put("澳门", "101330101");
		cityCodes.put("哈尔滨", "101050101");
		cityCodes.put("长春", "101060101");
		cityCodes.put("沈阳", "101070101");
		cityCodes.put("呼和浩特", "101080101");
		cityCodes.put("郑州", "101180101");
		cityCodes.put("济南", "101120101");
		cityCodes.put("石家庄", "101090101");
		cityCodes.put("太原", "101100101");
		cityCodes.put("南京", "101190101");
		cityCodes.put("合肥", "101220101");
		cityCodes.put("西安", "101110101");
		cityCodes.put("银川", "101170101");
		cityCodes.put("兰州", "101160101");
		cityCodes.put("西宁", "101150101");
		cityCodes.put("武汉", "101200101");
		cityCodes.put("长沙", "101250101");
		cityCodes.put("杭州", "101210101");
		cityCodes.put("南昌", "101240101");
		cityCodes.put("福州", "101230101");
		cityCodes.put("贵阳", "101260101");
		cityCodes.put("成都", "101270101");
		cityCodes.put("广州", "101280101");
		cityCodes.put("南宁", "101300101");
		cityCodes.put("昆明", "101290101");
		cityCodes.put("乌鲁木齐", "101130101");
		cityCodes.put("海口", "101310101");
		cityCodes.put("拉萨", "101140101");
		cityCodes.put("台北", "101340101");
	}

	public HashMap<String, String> getCityCodes() {
		return cityCodes;
	}
}
