package com.eldero.platform.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间显示.
 */
public class DateUtils {

	/**
	 * 纪元时间显示为 "yyyy-MM-dd HH:mm". 毫秒或秒都可以: 小于 10^11 的按秒算.
	 */
	public static String formatTime(long time) {
		if (time < 100000000000L) {
			time = time * 1000;
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}
}
