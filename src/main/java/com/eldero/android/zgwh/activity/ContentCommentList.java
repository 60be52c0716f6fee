/*
 * Lists one article's comments page by page. startLoad requests page number `page`; in
 * onPostExecute it fills commentList, drops the footer and sends 123, or sends 0 when the response
 * is null, to ContentCommentListHandler. Writing a comment opens ContentCommentary, and a result
 * of 1 from it reloads the list from the first page.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.ArrayListAdapter;
import com.eldero.android.base.jmportal.listener.BackClickListener;
import com.eldero.urls.InterfaceUrls;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 一篇文章的评论列表, 每页 10 条. 评论接口应答
 * {"result":"success","isNext":true|false,"totalcount":n,"list":[{"commentid","commentname","commenttext","commenttime"}]}.
 * 发表评论成功后以结果码 1 带回 "infotitle".
 */
public class ContentCommentList extends BaseActivity {

	/**
	 * Cleared in onActivityResult before a reload; nothing else in this class sets it.
	 */
	boolean loading;
	/**
	 * Not built in this class; startLoad notifies it only once it exists.
	 */
	CommentAdapter commentAdapter;
	ArrayList<JSONObject> commentList = new ArrayList<JSONObject>();
	ListView listView;
	/**
	 * "true" 表示还有下一页
	 */
	String nextPage;
	View footView;
	View footTextView;
	View footProgressBar;
	TextView countView;
	String totalCount;
	/**
	 * The page number startLoad requests, starting at 1.
	 */
	int page = 1;
	private String infoTitle;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contentcommentlist);
		infoTitle = getIntent().getStringExtra("infotitle");
		// 从评论数按钮进来时只带文章id
		if (infoTitle == null) {
			infoTitle = getIntent().getStringExtra("comment_id");
		}
		handler = new ContentCommentListHandler(this);
		listView = (ListView) findViewById(R.id.commentlist);
		countView = (TextView) findViewById(R.id.commentlist_count);
		((TextView) findViewById(R.id.title)).setText(infoTitle);
		findViewById(R.id.back).setOnClickListener(new BackClickListener("backfinsh", this, null));
		findViewById(R.id.commentlist_write).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContentCommentList.this, ContentCommentary.class);
				intent.putExtra("infotitle", infoTitle);
				// Request code 0; the writer's result code 1 is handled in onActivityResult.
				startActivityForResult(intent, 0);
			}
		});

		// Inflated without a parent so it can be added to the list as a footer later.
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		footTextView = footView.findViewById(R.id.footTV01);
		footProgressBar = footView.findViewById(R.id.foot_progressbarloading);
		footView.setOnClickListener(new ContentCommentListLoadMoreListener(this));
		startLoad();
	}

	/**
	 * 发表了新评论: 从第一页重读, 并把结果交给打开本页的正文页
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// setResult comes first, so the caller gets code 1 and the title even if the user leaves
		// before the reload ends.
		if (resultCode == 1) {
			setResult(1, data);
			page = 1;
			loading = false;
			startLoad();
		}
	}

	/**
	 * 取第 page 页放进 commentList; 成功给 handler 发 123, 失败发 0
	 */
	final void startLoad() {
		new JsonRequestTask() {
			@Override
			protected void onPostExecute(JSONObject object) {
				// A null response means the request failed; commentList and the footer stay as
				// they were.
				if (object == null) {
					handler.sendEmptyMessage(0);
					return;
				}
				// 第一页换掉旧列表, 后面的页追加
				if (page == 1) {
					commentList.clear();
				}
				JSONArray list = object.optJSONArray("list");
				// A missing "list" adds nothing but still counts as a successful load.
				for (int i = 0; list != null && i < list.length(); i++) {
					commentList.add(list.optJSONObject(i));
				}
				// 列表已变, 立刻通知已挂着的 adapter, 不等 handler
				if (commentAdapter != null) {
					commentAdapter.notifyDataSetChanged();
				}
				// optString turns the boolean isNext into "true" or "false", and a missing key
				// into an empty string.
				nextPage = object.optString("isNext");
				totalCount = object.optString("totalcount");
				// handler 按 nextPage 重新加上, 这样不会加两次
				listView.removeFooterView(footView);
				handler.sendEmptyMessage(123);
			}
		}.execute(InterfaceUrls.getInstance().getCommentPageUrl(JsonRequestTask.encode(infoTitle), page));
	}

	/**
	 * 评论行: 评论人和时间一行, 内容一行
	 */
	class CommentAdapter extends ArrayListAdapter<JSONObject> {

		CommentAdapter(ArrayList<JSONObject> comments) {
			super(ContentCommentList.this, comments);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a convertView is reused and only its two texts are set again.
			if (convertView == null) {
				convertView = LayoutInflater.from(ContentCommentList.this).inflate(
						android.R.layout.simple_list_item_2, parent, false);
			}
			JSONObject comment = list.get(position);
			((TextView) convertView.findViewById(android.R.id.text1)).setText(comment.optString("commentname")
					+ "  " + comment.optString("commenttime"));
			((TextView) convertView.findViewById(android.R.id.text2)).setText(comment.optString("commenttext"));
			return convertView;
		}
	}
}
