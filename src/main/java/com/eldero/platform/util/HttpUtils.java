/*
 * Blocking HTTP helpers built on HttpURLConnection: request returns the response body as a String,
 * and download streams it into a file. Both pass the address through InterfaceUrls.resolve first
 * and set a 10 second connect timeout. Both treat any status other than 200 as failure and
 * disconnect in finally. request also percent-encodes control bytes, spaces and non-ASCII bytes in
 * the address. For POST it can move the query into a form body, and it decodes the body with the
 * charset from Content-Type.
 */
package com.eldero.platform.util;

import com.eldero.urls.InterfaceUrls;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 同步 HTTP GET(或 POST), 只能在子线程里调用.
 */
public class HttpUtils {
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;

	/**
	 * 返回应答正文; 任何失败(包括非 200 应答)返回 null.
	 * 地址先经 InterfaceUrls.resolve, 服务器地址设置在这里生效.
	 */
	public static String request(String url) {
		return request(url, false);
	}

	/**
	 * post 为 true 时按 POST 发, 地址 "?" 后的参数放进表单正文, 不出现在地址里(账号密码这样发)
	 */
	public static String request(String url, boolean post) {
		HttpURLConnection conn = null;
		try {
			String address = encodeUrl(InterfaceUrls.resolve(url));
			int query = post ? address.indexOf('?') : -1;
			conn = (HttpURLConnection) new URL(query < 0 ? address : address.substring(0, query)).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod(post ? "POST" : "GET");
			if (query >= 0) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream form = conn.getOutputStream();
				form.write(address.substring(query + 1).getBytes("UTF-8"));
				form.close();
			}
			// getResponseCode sends the request and waits for the status line, so timeouts and
			// connection errors surface here and land in the catch.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			in.close();
			// An unknown charset name in the header throws, which the catch turns into null.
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
	 * 把应答正文原样存到文件 path(目录不存在时先建), 非 200 应答或出错时返回 false.
	 * 地址先经 InterfaceUrls.resolve. 连接超时 10 秒, 读超时 readTimeout 毫秒.
	 */
	public static boolean download(String url, String path, int readTimeout) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(InterfaceUrls.resolve(url)).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			// Unlike request, the read timeout comes from the caller; ImageLoader passes 20000 ms.
			conn.setReadTimeout(readTimeout);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			File file = new File(path);
			File dir = file.getParentFile();
			// If directory creation fails, the FileOutputStream below throws and the method
			// returns false.
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			// Both streams are closed in finally even when copying fails partway.
			try {
				copy(in, out);
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		// Copies in 4096-byte chunks until read returns -1, so memory use does not grow with file
		// size.
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}

	/**
	 * 标题、关键词、账号等参数拼进地址前按 UTF-8 编码
	 */
	public static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * 地址里的中文等非 ASCII 字符和空格按 UTF-8 百分号编码后再发, 与 Android 的 HTTP 栈一样
	 * (调用方有的把中文原样拼进地址); 已编码的参数值里的 "%" 原样通过
	 */
	private static String encodeUrl(String url) throws java.io.UnsupportedEncodingException {
		StringBuffer buffer = new StringBuffer();
		byte[] bytes = url.getBytes("UTF-8");
		for (int i = 0; i < bytes.length; i++) {
			// Java bytes are signed, so each UTF-8 byte of a non-ASCII character is negative and
			// passes the <= ' ' test. For example, 中 becomes %E4%B8%AD and a space becomes %20,
			// while ASCII such as '%', '?' or '&' is copied unchanged.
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
			// For example, "text/html; Charset=\"GBK\"" gives GBK: the prefix match ignores case,
			// and quotes and spaces are stripped.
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
