package com.eldero.state;

/**
 * 数据库文本的整理.
 */
public class TextUtil {

	/**
	 * null 和文本 "null" 变成 "", 其他原样返回
	 */
	public static String formatText(String text) {
		if (text == null || "null".equals(text)) {
			return "";
		}
		return text;
	}
}
