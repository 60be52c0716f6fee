/*
 * Registration screen. It checks that account and password are filled in after trimming and that a
 * network is available, then sends both, encoded, to the quick-register address in the background.
 * A null result, which JsonRequestTask gives for a network failure, a parse failure or a
 * non-success answer, shows a failure toast; any other result closes the screen.
 */
package com.eldero.android.zgwh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.base.jmportal.listener.BackClickListener;
import com.eldero.platform.util.NetworkUtils;
import com.eldero.urls.InterfaceUrls;

import org.json.JSONObject;

/**
 * 注册: 账号和密码走快速注册接口, 应答 {"result":"success"} 后回到登录页
 */
public class Register extends BaseActivity {

	private EditText userNameEdit;
	private EditText pwdEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		userNameEdit = (EditText) findViewById(R.id.register_username);
		pwdEdit = (EditText) findViewById(R.id.register_password);
		findViewById(R.id.back).setOnClickListener(new BackClickListener("backfinsh", this, null));
		findViewById(R.id.register_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});
	}

	private void register() {
		String userName = userNameEdit.getText().toString().trim();
		// Because of the trim, a password made only of spaces counts as empty, and leading or
		// trailing spaces are never sent.
		String password = pwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(this, "账号不可为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, "密码不可为空", Toast.LENGTH_SHORT).show();
		} else if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
		} else {
			// true puts the parameters in the POST body, since the password is among them.
			new JsonRequestTask(true) {
				@Override
				protected void onPostExecute(JSONObject object) {
					if (object == null) {
						Toast.makeText(Register.this, "注册失败", Toast.LENGTH_SHORT).show();
						return;
					}
					Toast.makeText(Register.this, "注册成功", Toast.LENGTH_SHORT).show();
					finish();
				}
			}.execute(InterfaceUrls.getInstance().getQuickRegisterUrl(JsonRequestTask.encode(userName),
					JsonRequestTask.encode(password)));
		}
	}
}
