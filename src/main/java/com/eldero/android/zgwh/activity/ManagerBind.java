/*
 * Shows the account binding screen: a list of third-party platforms with an icon and name per row,
 * and a back button. BindAdapter builds the rows, initData attaches it and its item listener, and
 * onResume asks it to redraw whenever the screen returns. A BindHandler is created in initData for
 * later messages.
 */
package com.eldero.android.zgwh.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

/**
 * 账户绑定 
 */
public class ManagerBind extends BaseActivity {

	int selectedIndex = 0;
	/**
	 * 返回按钮
	 */
	private Button backButton;

	boolean bindFlag;

	/**
	 * handler
	 */
	private Handler handler;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_account);
		initViews();
		initData();
	}

	private void initViews() {
		bindListView = (ListView) findViewById(R.id.bindaccount_list);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new BindBackClickListener(this));

		bindListView.setSelector(R.drawable.listview_item_select);
		bindListView.setCacheColorHint(Color.TRANSPARENT);

	}

	/**
	 * bindListView
	 */
	private ListView bindListView;
	/**
	 * Created in initData; onResume uses it, so initData must have run by then.
	 */
	BindAdapter bindAdapter;

	/**
	 * 初始化列表数据和监听
	 */
	final void initData() {
		bindAdapter = new BindAdapter();
		bindListView.setAdapter(bindAdapter);

		bindListView.setOnItemClickListener(new BindItemClickListener(this));

		// Created after the adapter and item listener are attached.
		handler = new BindHandler(this);
	}

	/**
	 * 绑定第三方账户
	 * 
	 * @param platformName
	 */
	final void bindPlatform(String platformName) {
		// 此版本未实现第三方账户绑定
	}

	@Override
	protected void onResume() {
		// Redraws every row on each resume so changes made while away are shown.
		bindAdapter.notifyDataSetChanged();
		super.onResume();
	}

	/**
	 * 选择绑定的第三方账号 绑定状态显示等
	 * 
	 */
	class BindAdapter extends BaseAdapter {

		/**
		 * Private constructor, so only ManagerBind creates the adapter.
		 */
		private BindAdapter() {
		}

		@Override
		public int getCount() {

			// Shows 3 rows, or 4 when any entry in the R.array.weibos resource contains "QQ空间" or
			// "qq空间"; the loop stops at the first match.
			int length = 3;

			for (String weibo : getResources().getStringArray(R.array.weibos)) {
				if (weibo.contains("QQ空间") || weibo.contains("qq空间")) {
					length = 4;
					break;
				}

			}
			return length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("static-access")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a new row on every call instead of reusing convertView.
			View view = LayoutInflater
					.from(ManagerBind.this)
					.inflate(R.layout.bind_account_itemlist, null);
			TextView textView = (TextView) view.findViewById(R.id.account_name);
			bindStatusView = (TextView) view.findViewById(R.id.account_bind);
			ImageView img = (ImageView) view.findViewById(R.id.account_img);

			// Rows 0, 1 and 2 map to Sina Weibo, Tencent Weibo and Renren; any other position
			// keeps the layout as inflated.
			if (position == 0) {
				img.setImageDrawable(getResources().getDrawable(
						R.drawable.third_sina));
				textView.setText("新浪微博");
				bindPlatform(SinaWeibo.NAME);
			} else if (position == 1) {
				img.setImageDrawable(getResources().getDrawable(
						R.drawable.third_qq));
				textView.setText("腾讯微博");
				bindPlatform(TencentWeibo.NAME);

			}
			else if (position == 2) {
				img.setImageDrawable(getResources().getDrawable(
						R.drawable.third_renren));
				textView.setText("人人网");
				bindPlatform(Renren.NAME);

			}
			return view;
		}

	}

	/**
	 * 绑定第三方账户状态显示控件
	 */
	private TextView bindStatusView;

}
