/*
 * Turns an image URL into the 32-character lowercase hex MD5 of its UTF-8 bytes. If MD5 or UTF-8
 * is unavailable, it returns the decimal String.hashCode of the URL instead.
 */
package com.eldero.state;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 把图片地址变成可以做文件名的串: 地址的 MD5 十六进制.
 */
public class ImageNameEncoder {

	public static String encode(String imageUrl) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(imageUrl.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				String hex = Integer.toHexString(bytes[i] & 0xff);
				// toHexString drops leading zeros, so byte 0x0a gives "a" and is padded to "0a",
				// keeping two characters per byte.
				if (hex.length() == 1) {
					sb.append('0');
				}
				sb.append(hex);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(imageUrl.hashCode());
		} catch (java.io.UnsupportedEncodingException e) {
			return String.valueOf(imageUrl.hashCode());
		}
	}
}
