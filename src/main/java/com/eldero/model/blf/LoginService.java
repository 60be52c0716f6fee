/*
 * Sends the login and password-change requests, and both replies go through one shared callback.
 * Its JSON result field selects one of two paths. On success it runs the operation's onDone hook,
 * shows a success toast and closes the activity. Otherwise it shows a failure toast. Credentials
 * reach the preferences only on the success path, through each onDone.
 */
package com.eldero.model.blf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.eldero.platform.net.HttpRequester;
import com.eldero.platform.net.RequestCallback;
import com.eldero.platform.util.HttpUtils;
import com.eldero.urls.InterfaceUrls;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * 登录与修改密码. 按 POST 请求 InterfaceUrls.getLoginUrl / getChangePasswordUrl(密码在正文里), 应答
 * {"result":"success"} 或 {"result":"fail","message":".."}. 成功时把用户名、密码存入
 * "weimenhu" 配置(userName, userPassword), 提示后关闭页面; 失败时提示.
 */
public class LoginService {
	private Activity activity;

	public LoginService(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 登录; 成功后以 intent 作为结果关闭登录页
	 */
	public void login(final String userName, final String password, final Intent intent) {
		String url = InterfaceUrls.getInstance().getLoginUrl(HttpUtils.encode(userName), HttpUtils.encode(password));
		HttpRequester.request(url, 1, true, new UserRequestCallback("登录成功", "登录失败") {

			@Override
			void onDone() {
				saveUser(userName, password);
				// setResult runs inside onDone, before the callback calls finish, so the caller
				// receives intent with RESULT_OK.
				activity.setResult(Activity.RESULT_OK, intent);
			}
		});
	}

	/**
	 * 修改密码; 成功后保存新密码并关闭页面
	 */
	public void modifyPasswd(final String userName, String oldPassword, final String newPassword) {
		String url = InterfaceUrls.getInstance().getChangePasswordUrl(HttpUtils.encode(userName),
				HttpUtils.encode(oldPassword), HttpUtils.encode(newPassword));
		HttpRequester.request(url, 1, true, new UserRequestCallback("密码修改成功", "密码修改失败") {

			@Override
			void onDone() {
				saveUser(userName, newPassword);
			}
		});
	}

	private void saveUser(String userName, String password) {
		SharedPreferences sp = activity.getSharedPreferences("weimenhu", Context.MODE_PRIVATE);
		// Both keys are written in one editor commit, so the stored name and password change
		// together.
		sp.edit().putString("userName", userName).putString("userPassword", password).commit();
	}

	/**
	 * 解析应答: 成功时 onDone 后提示并关闭页面, 失败时提示服务器给的原因
	 */
	abstract class UserRequestCallback implements RequestCallback {
		private String successText, failText;

		UserRequestCallback(String successText, String failText) {
			this.successText = successText;
			this.failText = failText;
		}

		abstract void onDone();

		@Override
		public void onSuccess(String result) {
			try {
				JSONObject object = new JSONObject(result);
				if ("success".equals(object.optString("result"))) {
					// onDone runs before the toast and finish, so preferences and the activity
					// result are set while the activity is still open.
					onDone();
					Toast.makeText(activity, successText, Toast.LENGTH_SHORT).show();
					activity.finish();
				} else {
					// A fail reply without a message falls back to this operation's own failText,
					// such as 登录失败.
					Toast.makeText(activity, object.optString("message", failText), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A body that is not JSON is handled like a network failure and shows failText.
				onFailure(result);
			}
		}

		@Override
		public void onFailure(String message) {
			Toast.makeText(activity, failText, Toast.LENGTH_SHORT).show();
		}
	}
}
