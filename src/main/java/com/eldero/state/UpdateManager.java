/*
 * Checks for updates on a new thread by fetching the site state JSON and reading its "version" and
 * "downurl" fields. It compares the version part by part with the installed versionName, then
 * posts the outcome to the main thread. There, either the update dialog opens or, unless called
 * from "home", a toast reports a network failure or that the app is current. The dialog's positive
 * button hands the download address to whatever app handles ACTION_VIEW.
 */
package com.eldero.state;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.eldero.android.zgwh.activity.R;
import com.eldero.platform.util.HttpUtils;
import com.eldero.urls.InterfaceUrls;

import org.json.JSONObject;

/**
 * 版本检查: 在子线程里向站点状态接口要最新版本号(字段 "version")和下载地址("downurl"),
 * 比当前 versionName 新就弹框提示, 确定后用浏览器打开下载地址.
 */
public class UpdateManager {
	private Context context;
	private Handler handler;

	public UpdateManager(Context context) {
		this.context = context;
		// Bound to the main Looper so that dialogs and toasts are always shown on the UI thread.
		this.handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * from 是调用的界面. "home" 为启动时的自动检查, 已是最新版本或请求失败时不提示.
	 */
	public void checkVersion(final String from) {
		new Thread() {
			@Override
			public void run() {
				String result = HttpUtils.request(InterfaceUrls.getInstance().getSiteStateUrl());
				String version = null;
				String downUrl = null;
				if (result != null) {
					try {
						JSONObject object = new JSONObject(result);
						// optString with a null fallback yields null for a missing field, which
						// makes hasNew false.
						version = object.optString("version", null);
						downUrl = object.optString("downurl", null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// If the installed versionName cannot be read, isNewer gets null and returns
				// false, so no dialog appears.
				final boolean hasNew = version != null && isNewer(version, getVersionName());
				final String url = downUrl;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (hasNew) {
							showUpdateDialog(url);
						} else if (!"home".equals(from)) {
							// A body that arrived but failed to parse still shows the "already
							// latest" toast; only a null body gives the network warning.
							Toast.makeText(context, result == null ? context.getString(R.string.bad_net_warning) : "当前已是最新版本",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

	private String getVersionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 按点分的数字逐段比较, 例如 "3.10" 比 "3.9" 新
	 */
	private boolean isNewer(String server, String local) {
		if (local == null) {
			return false;
		}
		String[] serverParts = server.trim().split("\\.");
		String[] localParts = local.trim().split("\\.");
		// Missing parts count as 0, so "2.1" and "2.1.0" compare equal and the method returns
		// false.
		for (int i = 0; i < Math.max(serverParts.length, localParts.length); i++) {
			int serverPart = i < serverParts.length ? toInt(serverParts[i]) : 0;
			int localPart = i < localParts.length ? toInt(localParts[i]) : 0;
			if (serverPart != localPart) {
				return serverPart > localPart;
			}
		}
		return false;
	}

	/**
	 * A part that is not a plain integer, such as "1beta", counts as 0.
	 */
	private int toInt(String part) {
		try {
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void showUpdateDialog(final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("版本更新");
		builder.setMessage("发现新版本, 是否下载更新?");
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// An empty or null address just closes the dialog without opening anything.
				if (url != null && url.length() > 0) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
}
