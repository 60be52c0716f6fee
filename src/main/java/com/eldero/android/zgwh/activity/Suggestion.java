/*
 * Feedback screen that takes its title from the top_text intent extra and wires the back button to
 * a close listener and the confirm button to a submit listener. The handler, the edit box and
 * submitResult are package-private, so those helper classes can reach them.
 */
package com.eldero.android.zgwh.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

public class Suggestion extends BaseActivity {
	private ImageButton backButton;
	private Button ensureButton;
	EditText suggestEdit;
	Handler handler;
	String submitResult;
	private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.suggestion);
		// Views must be found first, because initListeners sets the title and attaches listeners
		// to them.
		initViews();
		initListeners();
	}
	
	private void initViews(){
		backButton = (ImageButton) findViewById(R.id.btn_back);
		ensureButton = (Button) findViewById(R.id.btn_ensure);
		suggestEdit = (EditText) findViewById(R.id.et_suggest);
		titleView = (TextView) findViewById(R.id.tv_title);
	}
	
	private void initListeners(){
		handler = new SuggestionResultHandler(this);
		titleView.setText(getIntent().getStringExtra("top_text"));
		
		backButton.setOnClickListener(new SuggestionCloseListener(this));
		ensureButton.setOnClickListener(new SuggestionSubmitListener(this));
	}
	
	
}
