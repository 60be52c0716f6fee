/*
 * Web-content screen that hides the left button, adds a JavaScript bridge and a transparent page
 * background, and sends both the right button and the back key to the exit helper.
 */
package com.eldero.android.zgwh.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.eldero.android.zgwh.activity.helper.ExitHelper;
import com.eldero.android.zgwh.activity.support.JavaScript;

public class Square extends SimpleHtmlActivity{

	@Override
	public void right_btn_onClick(View view){	
		new ExitHelper(this).onRightButton();
	}
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		// 隐藏部分元素
		this.leftButton.setVisibility(View.INVISIBLE);
		
		JavaScript javaScript = new JavaScript(this);
		// Exposes the bridge object to page scripts under the global name methods.
		contentWebView.addJavascriptInterface(javaScript, "methods");
		// 透明
		contentWebView.setBackgroundColor(Color.TRANSPARENT);
	} 
	/**
	 * 绑定退出键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			new ExitHelper(this).onBackKey();
			
		}
		// False is returned for every key, so no key is marked as consumed here.
		return false;
	} 
}
