/*
 * Builds one map that holds both directions. The name keys and digit keys never overlap, so "星期三"
 * gives "3" and "3" gives "星期三" from the same map.
 */
package com.eldero.common.data;

import java.util.HashMap;

/**
 * 星期名和数字的双向对照: "星期日".."星期六" 对 "0".."6", 反过来也能查.
 */
public class WeekHelper {
	private static final String[] WEEK_NAMES = { "星期日", "星期一", "星期二",
			"星期三", "星期四", "星期五", "星期六" };

	private HashMap<String, String> weekMap = new HashMap<String, String>();

	public WeekHelper() {
		for (int i = 0; i < WEEK_NAMES.length; i++) {
			weekMap.put(WEEK_NAMES[i], String.valueOf(i));
			weekMap.put(String.valueOf(i), WEEK_NAMES[i]);
		}
	}

	public HashMap<String, String> getWeekMap() {
		return weekMap;
	}
}
