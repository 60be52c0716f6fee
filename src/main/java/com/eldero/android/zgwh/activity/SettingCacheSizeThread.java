/*
 * Sums the byte sizes of the three AppConfig cache directories on a worker thread, recursing into
 * subdirectories. It then posts the result through the settings screen's handler, so the fields
 * and the text view are set on that handler's thread.
 */
package com.eldero.android.zgwh.activity;

import com.eldero.state.AppConfig;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 功能:设置页,在后台计算缓存目录(正文、订阅图片、首页图片)的大小,算完在界面线程显示
 */
class SettingCacheSizeThread extends Thread {
	final Setting setting;

	SettingCacheSizeThread(Setting setting) {
		this.setting = setting;
	}

	public void run() {
		long bytes = sizeOf(AppConfig.ARTICLE_DIR) + sizeOf(AppConfig.RESPONSE_PIC_DIR)
				+ sizeOf(AppConfig.HOMEPAGE_PIC_DIR);
		final double size;
		final String unit;
		// At least 1 MiB is shown in M, less in K, with two decimals: 1572864 bytes gives 1.50M,
		// 512000 bytes gives 500.00K.
		if (bytes >= 1024 * 1024) {
			size = bytes / (1024.0 * 1024.0);
			unit = "M";
		} else {
			size = bytes / 1024.0;
			unit = "K";
		}
		setting.handler.post(new Runnable() {
			public void run() {
				setting.cacheSize = size;
				setting.unit = unit;
				setting.decimalFormat = new DecimalFormat("0.00");
				setting.cacheSizeText.setText(setting.decimalFormat.format(setting.cacheSize) + setting.unit);
			}
		});
	}

	private long sizeOf(String path) {
		return path == null ? 0 : sizeOf(new File(path));
	}

	private long sizeOf(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long total = 0;
		// A missing path or a non-directory gives null here, which counts as zero.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				total += sizeOf(child);
			}
		}
		return total;
	}
}
