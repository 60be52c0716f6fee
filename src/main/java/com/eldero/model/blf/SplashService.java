/*
 * Handles startup work. computeHomeItem sizes home grid cells from the screen, SiteState copies
 * server feature switches into preferences, and DownloadImages keeps a private splash folder in
 * step with the server's guide picture list. That folder under the app's files directory is
 * shared: getsplashImages lists it, DownloadImages wipes and refills it, and its file count plus
 * the stored siteVersion decide whether a download is needed. siteVersion is written only after
 * the whole list has downloaded, so a failed run is retried on the next launch.
 */
package com.eldero.model.blf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.eldero.android.zgwh.activity.WeimenHuApp;
import com.eldero.model.dataparser.ParserResult;
import com.eldero.platform.util.HttpUtils;
import com.eldero.urls.InterfaceUrls;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 启动服务: 站点开关、屏幕尺寸、欢迎图.
 * SiteState: InterfaceUrls.getSiteStateUrl(), 即 obt_site_state.jsp?siteId=25&clientType=3&version=3.8.5
 * &uuid=, 应答 {"result":"success","jsearch":"1","newvoice":"1","sendweibo":1,"weibotype":1,
 * "weiboname":"...","newmessage":"1"}; 给出的字段写入 "Weimenhui" 的 jsearch、newVoice、weiboname、
 * newMessage(文本)和 sendweibo、weibotype(整数). jsearch/newvoice "1" 或 "2" 显示搜索/语音, sendweibo 1
 * 显示发微博按钮, newmessage "1" 有新消息.
 * downloadImages: InterfaceUrls.getGuidePicUrl(siteVersion), 即 obt_site_guidepic.jsp?...&siteVersion=
 * (本地存的 "Weimenhui" siteVersion, 初始 0), 应答 {"result":"success","siteversion":2,
 * "list":[{"picurl":"http://..."}, ...]}; 版本变了(或本地没有图)就把 picurl 的图片(GET, 原样的字节)
 * 下载到本地, 空列表表示不用欢迎图. 完成时总是给 handler 发 what 789: 成功 arg1 = 1, obj 为本地图片路径
 * 列表; 失败 arg1 = 0.
 */
public class SplashService {

	/**
	 * 屏幕宽度(像素), computeHomeItem 设置
	 */
	public static int windowWidth;

	/**
	 * 按屏幕算出首页格子大小("jmportal_setting" home_width/home_height, 480x800 时 217x217, 每屏两列三行)
	 * 和正文图片宽度("mainSearch" phoneWidth)
	 */
	public void computeHomeItem(Activity activity) {
		// For example, a 720x1280 screen gives 720*217/480 = 325 wide and 1280*217/800 = 347 high,
		// since integer division truncates.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		windowWidth = dm.widthPixels;
		activity.getSharedPreferences("jmportal_setting", Context.MODE_PRIVATE).edit()
				.putInt("home_width", dm.widthPixels * 217 / 480)
				.putInt("home_height", dm.heightPixels * 217 / 800).commit();
		activity.getSharedPreferences("mainSearch", Context.MODE_PRIVATE).edit()
				.putInt("phoneWidth", dm.widthPixels).commit();
	}

	/**
	 * 下载过的欢迎图(本地文件的绝对路径, 按下载顺序); 没有时为空列表
	 */
	public ArrayList<String> getsplashImages() {
		ArrayList<String> images = new ArrayList<String>();
		File[] files = getSplashDir().listFiles();
		if (files != null) {
			// Files are named 100.jpg, 101.jpg and so on, so sorting by name gives download order
			// as long as there are fewer than 900 pictures.
			Arrays.sort(files);
			for (File file : files) {
				images.add(file.getAbsolutePath());
			}
		}
		return images;
	}

	private File getSplashDir() {
		return new File(WeimenHuApp.appContext.getFilesDir(), "splash");
	}

	/**
	 * 后台检查并下载欢迎图, 完成后发 789
	 */
	public void downloadImages(Handler handler, SharedPreferences prefs) {
		new DownloadImages(handler, prefs).execute();
	}

	private class DownloadImages extends AsyncTask<String, Void, Boolean> {
		private Handler handler;
		private SharedPreferences prefs;

		DownloadImages(Handler handler, SharedPreferences prefs) {
			this.handler = handler;
			this.prefs = prefs;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			int siteVersion = prefs.getInt("siteVersion", 0);
			try {
				JSONObject object = ParserResult.parse(HttpUtils.request(InterfaceUrls.getInstance().getGuidePicUrl(siteVersion)));
				if (object == null) {
					return false;
				}
				// A response without siteversion keeps the local version.
				int newVersion = object.optInt("siteversion", siteVersion);
				JSONArray list = object.optJSONArray("list");
				int count = list == null ? 0 : list.length();
				// Nothing is fetched when the version is unchanged and the folder already holds as
				// many files as the list. For example, version 2 both locally and remotely, with 3
				// pictures on disk and 3 in the list, returns at once.
				if (newVersion == siteVersion && getsplashImages().size() == count) {
					return true;
				}
				File dir = getSplashDir();
				// The old pictures are removed first so old and new files do not mix; an empty
				// list leaves an empty folder.
				deleteDir(dir);
				dir.mkdirs();
				for (int i = 0; i < count; i++) {
					String picUrl = list.getJSONObject(i).getString("picurl");
					// Offset 100 keeps names at three digits, and 10000 is the timeout argument
					// HttpUtils receives. Returning at the first failed download skips the
					// siteVersion write.
					if (!HttpUtils.download(picUrl, new File(dir, (100 + i) + ".jpg").getPath(), 10000)) {
						return false;
					}
				}
				prefs.edit().putInt("siteVersion", newVersion).commit();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// On failure obj is null; on success it is the folder listing taken after the
			// download.
			TaskMessage.send(handler, 789, success, success ? getsplashImages() : null);
		}
	}

	/**
	 * Removes only the direct children and then the folder itself; DownloadImages recreates the
	 * folder with mkdirs.
	 */
	private static void deleteDir(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		dir.delete();
	}

	/**
	 * 取站点开关写入偏好(没有 handler)
	 */
	public class SiteState extends AsyncTask<String, Void, Void> {
		private SharedPreferences prefs;

		public SiteState(SharedPreferences prefs) {
			this.prefs = prefs;
		}

		@Override
		protected Void doInBackground(String... params) {
			JSONObject object = ParserResult.parse(HttpUtils.request(InterfaceUrls.getInstance().getSiteStateUrl()));
			if (object == null) {
				return null;
			}
			try {
				SharedPreferences.Editor editor = prefs.edit();
				// Only keys present in the response are written, so switches the server omits keep
				// their earlier values. Two stored keys differ in case from the JSON ones:
				// newvoice is stored as newVoice and newmessage as newMessage.
				if (object.has("jsearch"))
					editor.putString("jsearch", object.optString("jsearch"));
				if (object.has("newvoice"))
					editor.putString("newVoice", object.optString("newvoice"));
				if (object.has("sendweibo"))
					editor.putInt("sendweibo", object.optInt("sendweibo"));
				if (object.has("weibotype"))
					editor.putInt("weibotype", object.optInt("weibotype", 1));
				if (object.has("weiboname"))
					editor.putString("weiboname", object.optString("weiboname"));
				if (object.has("newmessage"))
					editor.putString("newMessage", object.optString("newmessage"));
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
