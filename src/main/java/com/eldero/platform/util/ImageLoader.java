/*
 * Loads bitmaps from three places in turn: a per-instance map of soft references keyed by URL,
 * then the decoded cache file, then a download on a new thread. The download writes the cache file
 * and decodes it. A hit in the map or the file returns the bitmap at once. Otherwise loadBitmap
 * returns null, and the callback later receives the result on the main thread. Map access is
 * synchronized because the download thread writes to the map too.
 */
package com.eldero.platform.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 带文件缓存的异步图片加载.
 */
public class ImageLoader {
	/**
	 * Soft references let the garbage collector reclaim bitmaps under memory pressure, so an entry
	 * can exist while get() returns null; that counts as a miss.
	 */
	private HashMap<String, SoftReference<Bitmap>> memoryCache = new HashMap<String, SoftReference<Bitmap>>();
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader() {
	}

	/**
	 * 内存或缓存文件 cacheFile 里已有这张图时直接返回它; 否则返回 null, 在后台下载并存到
	 * cacheFile, 完成后在主线程调用 callback(下载失败时参数为 null).
	 */
	public Bitmap loadBitmap(final String url, final String cacheFile, final ImageCallback callback) {
		Bitmap bitmap = getFromMemory(url);
		if (bitmap != null) {
			return bitmap;
		}
		// A cache file that exists but does not decode falls through to a fresh download, which
		// overwrites it.
		if (cacheFile != null && new File(cacheFile).exists()) {
			bitmap = BitmapFactory.decodeFile(cacheFile);
			if (bitmap != null) {
				putToMemory(url, bitmap);
				return bitmap;
			}
		}
		new Thread() {
			@Override
			public void run() {
				final Bitmap bm = download(url, cacheFile);
				if (bm != null) {
					putToMemory(url, bm);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onImageLoaded(bm);
						}
					}
				});
			}
		}.start();
		return null;
	}

	private synchronized Bitmap getFromMemory(String url) {
		SoftReference<Bitmap> ref = memoryCache.get(url);
		return ref == null ? null : ref.get();
	}

	private synchronized void putToMemory(String url, Bitmap bitmap) {
		memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
	}

	/**
	 * 下载到缓存文件再解码; 失败返回 null
	 */
	private Bitmap download(String url, String cacheFile) {
		// With a null cacheFile, creating the File inside HttpUtils.download throws and is caught,
		// so nothing is downloaded and the callback gets null.
		if (!HttpUtils.download(url, cacheFile, 20000)) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(cacheFile);
		if (bitmap == null) {
			// 不是图片, 不留缓存
			new File(cacheFile).delete();
		}
		return bitmap;
	}

	/**
	 * 图片加载完成的回调, 在主线程调用; bm 可能为 null.
	 */
	public static interface ImageCallback {
		void onImageLoaded(Bitmap bm);
	}
}
