/*
 * Posts one comment for the article named by "infotitle". submit first checks for text and a
 * network, then reads "userName" from the "weimenhu" preferences. It sends the encoded title, text
 * and name in the submit URL. Any non-null response counts as success.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.listener.BackClickListener;
import com.eldero.platform.util.NetworkUtils;
import com.eldero.urls.InterfaceUrls;

import org.json.JSONObject;

/**
 * 给文章 "infotitle" 发表评论. 评论接口应答 {"result":"success"} 后以结果码 1 带回 "infotitle" 并关闭.
 */
public class ContentCommentary extends BaseActivity {

	/**
	 * Package-visible so that InfoComment can rewrite the title after onCreate.
	 */
	String infoTitle;
	TextView titleView;
	private EditText commentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contentcommentary);
		infoTitle = getIntent().getStringExtra("infotitle");
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(infoTitle);
		commentEdit = (EditText) findViewById(R.id.commentary_edit);
		findViewById(R.id.back).setOnClickListener(new BackClickListener("backfinsh", this, null));
		findViewById(R.id.commentary_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		// Trimmed first, so input of only spaces counts as empty and is rejected.
		String text = commentEdit.getText().toString().trim();
		if ("".equals(text)) {
			Toast.makeText(this, "您还没有输入内容", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			return;
		}
		// A missing name becomes an empty string and is still sent.
		String userName = getSharedPreferences("weimenhu", MODE_PRIVATE).getString("userName", "");
		new JsonRequestTask() {
			@Override
			protected void onPostExecute(JSONObject object) {
				// On failure the screen stays open and keeps the text, so the user can send it
				// again.
				if (object == null) {
					Toast.makeText(ContentCommentary.this, "评论失败", Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(ContentCommentary.this, "评论成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra("infotitle", infoTitle);
				setResult(1, intent);
				finish();
			}
		}.execute(InterfaceUrls.getInstance().getCommentSubmitUrl(JsonRequestTask.encode(infoTitle), "",
				JsonRequestTask.encode(text), JsonRequestTask.encode(userName)));
	}
}
