/*
 * Shows a full-screen login form whose user name comes from UserService; login checks for a
 * non-blank account and password and for a network before handing both to LoginService together
 * with the current intent. onNewIntent keeps getIntent current, so a later login passes the newest
 * intent. Every change of window focus, gained or lost, runs SplashService.computeHomeItem.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.model.blf.LoginService;
import com.eldero.model.blf.SplashService;
import com.eldero.model.blf.UserService;
import com.eldero.platform.util.NetworkUtils;
import com.eldero.state.AppState;

public class Login extends Activity {

	private EditText userNameEdit;

	private EditText pwdEdit;

	private Button registerButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setBackgroundDrawable(null);
//		去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

//		将窗口设置为全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.login);
		registerButton = (Button) findViewById(R.id.registe_btn);
		// The register button is hidden, but regist remains its click handler.
		registerButton.setVisibility(View.INVISIBLE);
		userNameEdit = (EditText) findViewById(R.id.userName_et);
		UserService userLoader = new UserService(Login.this);
		String userName = userLoader.getUserName();
		if (!TextUtils.isEmpty(userName)) {
			userNameEdit.setText(userName);
		}
		pwdEdit = (EditText) findViewById(R.id.pwd_et);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		SplashService splashService = new SplashService();
		splashService.computeHomeItem(this);
	}

	/**
	 * 登录
	 */
	public void login(View view) {
		String userName = userNameEdit.getText().toString();
		String password = pwdEdit.getText().toString();
		// Blank checks use trimmed text, but the untrimmed values are sent to LoginService.
		if (TextUtils.isEmpty(userName.trim())) {
			Toast.makeText(Login.this, "账号不可为空", Toast.LENGTH_SHORT).show();
		} else {
			if (TextUtils.isEmpty(password.trim())) {
				Toast.makeText(Login.this, "密码不可为空", Toast.LENGTH_SHORT).show();
			} else {
			 
				if (!NetworkUtils.isNetworkAvailable(this)) {
					Toast.makeText(Login.this, getString(R.string.bad_net_warning),
							Toast.LENGTH_SHORT).show();
				} else {				
					LoginService loginService = new LoginService(this);
					// The current intent is passed on, so an intent given through onNewIntent
					// reaches the login service.
					loginService.login(userName, password, getIntent());					
				}
			}
		}
	}

	public void regist(View view) {
		startActivity(new Intent(this, Register.class));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes only when exit is enabled. Returning true consumes Back, so default
			// back handling never runs; other keys keep their default handling.
			if (!AppState.exitDisabled) {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
