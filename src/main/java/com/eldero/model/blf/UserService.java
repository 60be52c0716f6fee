/*
 * Reads and clears the saved login in the "weimenhu" preferences. getUserName gives an empty
 * string when no name is stored.
 */
package com.eldero.model.blf;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息: 登录后的用户名和密码存在 "weimenhu" 配置里(LoginService 写入).
 */
public class UserService {
	private SharedPreferences preferences;

	public UserService(Context context) {
		preferences = context.getSharedPreferences("weimenhu", Context.MODE_PRIVATE);
	}

	public String getUserName() {
		return preferences.getString("userName", "");
	}

	/**
	 * 注销: 清除保存的用户名和密码
	 */
	public void loginOut() {
		preferences.edit().remove("userName").remove("userPassword").commit();
	}
}
