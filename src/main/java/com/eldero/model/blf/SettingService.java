/*
 * Provides two settings actions. The first is a single-choice font size dialog whose pick is saved
 * before the caller's listener sees it. The second is ClearCache, which off the UI thread empties
 * three cache directories and every cached INFO row, adds up the bytes freed, and reports that
 * total to the handler passed to the constructor. ClearCache relies on the handler constructor,
 * since the no-argument one leaves handler null.
 */
package com.eldero.model.blf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import com.eldero.android.zgwh.activity.WeimenHuApp;
import com.eldero.model.dao.InfoData;
import com.eldero.state.AppConfig;

import java.io.File;

/**
 * 设置服务: 字体大小对话框和清除缓存.
 * ClearCache 删除文章、图片缓存目录和缓存的资讯(INFO 表), 完成后给 handler 发 what 1,
 * arg1 = 1, obj 为清掉的字节数(Double).
 */
public class SettingService {
	private Handler handler;

	public SettingService() {
	}

	public SettingService(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 字体大小单选框: 0-3 为 超大/大/普通/小. 先把选中项存为 "weimenhu" 的 font_pos, 再交给 listener.
	 */
	public void showFontSizeDialog(Activity context, final DialogInterface.OnClickListener listener) {
		final SharedPreferences prefs = context.getSharedPreferences("weimenhu", Context.MODE_PRIVATE);
		String[] items = new String[] { "超大字体", "大字体", "普通字体", "小字体" };
		// When no font_pos has been saved yet, index 2 (normal size) is checked initially.
		new AlertDialog.Builder(context).setTitle("字体大小")
				.setSingleChoiceItems(items, prefs.getInt("font_pos", 2), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putInt("font_pos", which).commit();
						listener.onClick(dialog, which);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 清除缓存
	 */
	public class ClearCache extends AsyncTask<Void, Void, Double> {

		@Override
		protected Double doInBackground(Void... params) {
			double size = 0;
			String[] dirs = new String[] { AppConfig.ARTICLE_DIR, AppConfig.RESPONSE_PIC_DIR, AppConfig.HOMEPAGE_PIC_DIR };
			for (String dir : dirs) {
				// A directory constant may be null, and is then skipped instead of being handed to
				// File.
				if (dir != null) {
					size += delete(new File(dir));
				}
			}
			new InfoData(WeimenHuApp.appContext).deleteInfoAll();
			return size;
		}

		@Override
		protected void onPostExecute(Double size) {
			TaskMessage.send(handler, 1, true, size);
		}
	}

	/**
	 * 删除目录下的全部文件(目录本身保留), 返回删掉的字节数
	 */
	private static long delete(File file) {
		long size = 0;
		File[] files = file.listFiles();
		if (files == null) {
			return 0;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				size += delete(f);
				// The subdirectory is emptied by recursion first, because File.delete does not
				// remove a non-empty directory; only file lengths are added to size.
				f.delete();
			} else {
				size += f.length();
				f.delete();
			}
		}
		return size;
	}
}
