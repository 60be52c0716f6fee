/*
 * Changes the signed-in user's password: click reads the old and new passwords, checks them
 * locally against the stored values and then asks LoginService to change it on the server.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.model.blf.LoginService;

/**
 * 修改密码页面
 */
public class ModifyPwd extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pwd);

	}

	/**
	 * Both fields are trimmed first, so input of only spaces counts as empty.
	 */
	public void click(View v) {
		String password = ((EditText) findViewById(R.id.register_password_input))
				.getText().toString().trim();
		String newpwd = ((EditText) findViewById(R.id.new_password_input))
				.getText().toString().trim();
		if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(newpwd)) {

			// New passwords shorter than 6 characters are rejected; for example "abc12" (5) shows
			// the warning.
			if (newpwd.length() < 6) {
				Toast.makeText(this, "密码长度不得小于6位", Toast.LENGTH_LONG).show();
			} else {

				// The stored user name and password come from the private "weimenhu" preferences.
				SharedPreferences sp = this.getSharedPreferences("weimenhu",
						MODE_PRIVATE);

				// The default "" can never match here, since empty input was already rejected
				// above.
				if (!password.equals(sp.getString("userPassword", ""))) {
					Toast.makeText(this, "原密码不正确", Toast.LENGTH_LONG).show();
				} else {
					LoginService loginService = new LoginService(this);
					loginService.modifyPasswd(sp.getString("userName", ""),
							password, newpwd);
				}
			}
		} else {
			Toast.makeText(this, "输入信息不合法", Toast.LENGTH_LONG).show();
		}
	}

}
