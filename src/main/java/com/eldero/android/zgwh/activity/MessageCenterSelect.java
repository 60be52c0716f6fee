/*
 * Shows the list of push categories the user can switch between. initData starts a network request
 * for the categories with a callback, while initAdapter first fills the list from the stored
 * category values; refreshAdapter rebuilds the adapter the same way. The push tags are sent from
 * the checked categories when the screen opens and again when the back key closes it.
 */
package com.eldero.android.zgwh.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.SortListAdapter;
import com.eldero.android.base.jmportal.listener.BackFinishListener;
import com.eldero.model.blf.MessageCenterSelectService;
import com.eldero.model.blf.MessageCenterService;
import com.eldero.model.entity.PushSortsEntity;
import com.eldero.platform.net.RequestCallback;

import java.util.ArrayList;

/**
 * 消息中心可以切换栏目页面
 */
public class MessageCenterSelect extends BaseActivity {

	private Button backButton;
	private ListView sortListView;
	/**
	 * Stored category string read in initData and sent with the category request.
	 */
	private String sortString;

	private MessageCenterSelectService selectService;
	private ArrayList<PushSortsEntity> sortValues;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagecenterselect);
		initViews();
		initData();
		initAdapter();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.back);
		sortListView = (ListView) findViewById(R.id.infolist);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getString(R.string.noticesetting));

	}

	private void initData() {
		selectService = new MessageCenterSelectService();
		// 返回按钮监听
		backButton.setOnClickListener(new BackFinishListener("backfinshnotice",
				MessageCenterSelect.this, null));
		// Must be read before the request below, which sends it.
		sortString = selectService.getSort(MessageCenterSelect.this);
		
		/**
		 * 切换栏目
		 */
		cn.jpush.android.api.JPushInterface.setAliasAndTags(this, null,new MessageCenterService().getSortHashSet(context));
		// The request passes page 1 and reports back through requestCallback.
		selectService.reqPushSorts(sortString, 1, requestCallback);
	}

	/**
	 * 获取sort列表数据
	 */
	private void initAdapter() {
		// Fills the list from stored values straight away, without waiting for the network reply.
		sortValues = selectService.getSortValues(context);
		SortListAdapter sortAdapter = new SortListAdapter(sortValues,
				MessageCenterSelect.this);
		sortListView.setAdapter(sortAdapter);
	}

	/**
	 * 刷新列表
	 */
	final void refreshAdapter() {
		// Builds a new adapter each time rather than updating the old one.
		sortValues = selectService.getSortValues(context);
		SortListAdapter sortAdapter = new SortListAdapter(sortValues,
				MessageCenterSelect.this);
		sortListView.setAdapter(sortAdapter);
	}

	/**
	 * 网络数据回调更新view
	 */
	RequestCallback requestCallback = new SortRequestCallback(this);

	/**
	 * 返回时重新设置jpush分类
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Re-sends the tags built from the checked categories before finishing, so choices
			// made on this screen take effect.
			cn.jpush.android.api.JPushInterface.setAliasAndTags(this, null,new MessageCenterService().getSortHashSet(this));
			finish();
		}
		// Returns false for every key without calling the superclass method.
		return false;
	}

}
