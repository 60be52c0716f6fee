package com.eldero.platform.util;

import com.eldero.urls.InterfaceUrls;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步 HTTP GET, 只能在子线程里调用.
 */
public class HttpUtils {
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;

	/**
	 * 返回应答正文; 任何失败(包括非 200 应答)返回 null.
	 * 地址先经 InterfaceUrls.resolve, 服务器地址设置在这里生效.
	 */
	public static String request(String url) {
		if (url == null) {
			return null;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(encodeUrl(InterfaceUrls.resolve(url))).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return new String(out.toByteArray(), getCharset(conn.getContentType()));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 地址里的中文等非 ASCII 字符和空格按 UTF-8 百分号编码后再发, 与 Android 的 HTTP 栈一样
	 * (调用方有的把中文原样拼进地址, 如意见反馈)
	 */
	private static String encodeUrl(String url) throws java.io.UnsupportedEncodingException {
		StringBuffer buffer = new StringBuffer();
		byte[] bytes = url.getBytes("UTF-8");
		for (int i = 0; i < bytes.length; i++) {
			if (bytes[i] <= ' ' || bytes[i] == 0x7f) {
				buffer.append('%').append(String.format("%02X", bytes[i] & 0xff));
			} else {
				buffer.append((char) bytes[i]);
			}
		}
		return buffer.toString();
	}

	/**
	 * Content-Type 里的 charset, 没有时用 UTF-8
	 */
	private static String getCharset(String contentType) {
		if (contentType != null) {
			String[] parts = contentType.split(";");
			for (int i = 0; i < parts.length; i++) {
				String part = parts[i].trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring("charset=".length()).replace("\"", "").trim();
				}
			}
		}
		return "UTF-8";
	}
}
