/*
 * Shows the push message list with pull-to-refresh, a tap-to-load-more footer and long-press
 * deletion. Requests go through PushService with results delivered to the PushHandler built in
 * initListeners; refreshList reads the checked categories into sortId, which later loads reuse.
 * onResume refreshes the list unless skipRefresh is set, and it registers a broadcast receiver
 * that onPause unregisters, so the receiver is only active while the screen is resumed. The
 * category button opens MessageCenterSelect for a result.
 */
package com.eldero.android.zgwh.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.PushListAdapter;
import com.eldero.android.zgwh.activity.helper.ExitHelper;
import com.eldero.model.blf.MessageCenterService;
import com.eldero.model.blf.PushService;
import com.eldero.model.entity.PushListEntity;
import com.eldero.platform.component.view.PushRefreshListView;
import com.eldero.platform.util.NetworkUtils;

import java.util.ArrayList;

/**
 * 消息中心
 */
public class MessageCenter extends BaseActivity {
	/**
	 * 切换栏目按钮
	 */
	private Button changeColumnButton;
	private Button backButton;
	private TextView titleView;
	/**
	 * 自定义下拉刷新列表
	 */
	PushRefreshListView pushListView;
	/**
	 * 列表尾加载进度条
	 */
	ProgressBar footerProgressBar;
	/**
	 * 列表尾
	 */
	View footerView;

	TextView footerTextView;

	/**
	 * Category filter for push requests; refreshList recomputes it, and loadPushList and
	 * loadMoreList reuse the last value.
	 */
	String sortId;
	/**
	 * 消息中心服务
	 */
	MessageCenterService messageService;
	PushListAdapter pushAdapter;
	/**
	 * pushList is the loaded list; loadMoreList reads its last item as the paging cursor.
	 */
	ArrayList<PushListEntity> pushList, morePushList;
	ImageView collectionBackButton;
	TextView collectionBackText;
	Handler handler;
	/**
	 * 列表加载进度
	 */
	RelativeLayout progressLayout;
	ProgressBar progressBar;

	/**
	 * 消息列表来源页面
	 */
	private String fromPage;

	/**
	 * 跳出消息列表
	 */
	boolean skipRefresh = false;

	/**
	 * 正在加载更多
	 */
	boolean loadingMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infolistnotice);
		initViews();
		initListeners();
		// initFooter runs last; the footer is prepared here but is not attached to the list in
		// this method.
		initFooter();
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// Registered on every resume and unregistered in onPause, so each registration is paired
		// with one unregistration.
		registerPopReceiver();

		// A set flag suppresses exactly one refresh and is cleared, so the next resume refreshes
		// again.
		if (skipRefresh) {
			skipRefresh = false;
		} else {
			refreshList();
		}
	}

	@Override
	protected void onPause() {
		if (popReceiver != null) {
			unregisterReceiver(popReceiver);
		}
		super.onPause();

	}

	public void initViews() {
		changeColumnButton = (Button) findViewById(R.id.changelanmu);
		backButton = (Button) findViewById(R.id.btn_back);
		pushListView = (PushRefreshListView) findViewById(R.id.infolist);
		pushListView.setCacheColorHint(Color.TRANSPARENT);
		collectionBackButton = (ImageView) findViewById(R.id.collection_back);
		collectionBackText = (TextView) findViewById(R.id.collection_back_text);
		titleView = (TextView) findViewById(R.id.title);

		/**
		 * 显示的标题
		 */
		titleView.setText(getString(R.string.noticecenter) );
		progressLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		progressBar = (ProgressBar) findViewById(R.id.content_progressbarloading);
		// The list stays hidden and the progress layout shown until the first load.
		pushListView.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);

	}

	private void initListeners() {
		/**
		 * 消息中心左上方返回按钮样式
		 */
		 fromPage=getIntent().getStringExtra("from");
		 // When opened from "home" the back button is hidden and the back key asks to confirm exit
		 // instead of finishing.
		 if ("home".equals(fromPage)) {
			 backButton.setVisibility(View.GONE);
		}else {
			backButton.setVisibility(View.VISIBLE);
		}

		/**
		 * 加载消息handler
		 */
		handler = new PushHandler(this);

		/**
		 * 点击切换栏目显示到重新布局的页面
		 */
		changeColumnButton.setOnClickListener(changeColumnListener);
		/**
		 * 消息列表点击监听
		 */
		pushListView.setOnItemClickListener(itemClickListener);
		/**
		 * 长按删除
		 */
		pushListView.setOnItemLongClickListener(itemLongClickListener);

		/**
		 * 自定义下拉刷新
		 */
		pushListView.setonRefreshListener(refreshListener);

		/**
		 * 消息中心服务
		 */
		messageService = new MessageCenterService();

		backButton.setOnClickListener(new MessageCenterBackClickListener(this));

	}

	/**
	 * 加载推送列表，网络请求
	 */
	final void loadPushList() {
		// Unlike refreshList, this keeps the current sortId.
		if (NetworkUtils.isNetworkAvailable(this)) {
			pushListView.onRefreshStart();
			// Same request arguments as refreshList, but with the existing filter.
			new PushService().getPushList(handler, sortId, "", "", 10);
		} else {
			Toast.makeText(this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			pushListView.onRefreshComplete();
		}
	}

	/**
	 * 刷新列表
	 */
	final void refreshList() {
		// Refresh starts before the network check; without a network it is ended at once with
		// onRefreshComplete.
		pushListView.onRefreshStart();
		if (NetworkUtils.isNetworkAvailable(this)) {
			// Rebuilds the filter from the categories currently checked in MessageCenterService.
			sortId = messageService.getStrBySortIdIsChecked(this);
			new PushService().getPushList(handler, sortId, "", "", 10);
		} else {
			Toast.makeText(this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			pushListView.onRefreshComplete();
		}
	}

	/**
	 * 加载更多消息
	 */
	private void loadMoreList() {
		// Passes the last item's infotime as the third argument, so the next batch continues after
		// the oldest loaded message; pushList must hold at least one item.
		new PushService().getPushList(handler, sortId, "",
				pushList.get(pushList.size() - 1).getInfotime(), 10);
		// Set after the request is issued to mark a load-more in progress.
		loadingMore = true;
	}

	/**
	 * 初始化列表尾
	 */
	private void initFooter() {
		// Inflated with no parent, so the view is not attached anywhere by this method.
		this.footerView = LayoutInflater.from(this).inflate(R.layout.footview,
				null);
		this.footerProgressBar = ((ProgressBar) this.footerView
				.findViewById(R.id.foot_progressbarloading));
		this.footerTextView = ((TextView) this.footerView
				.findViewById(R.id.footTV01));
		this.footerView.setVisibility(View.VISIBLE);
		// Tapping the footer swaps its text for the spinner before loading more.
		this.footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageCenter.this.footerTextView.setVisibility(View.GONE);
				MessageCenter.this.footerProgressBar
						.setVisibility(View.VISIBLE);
				// 查询更多列表
				MessageCenter.this.onLoadMore();
			}
		});
	}

	/**
	 * 加载更多
	 */
	final void onLoadMore() {
		loadMoreList();
	}

	/**
	 * 点击切换栏目，找到分类的栏目列表
	 */
	private OnClickListener changeColumnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens category selection with request code 0x100.
			startActivityForResult(new Intent(MessageCenter.this,
					MessageCenterSelect.class), 0x100);
		}
	};

	/**
	 * 点击监听，跳转消息正文列表
	 */
	private OnItemClickListener itemClickListener = new PushItemClickListener(this);
	/**
	 * 长按删除
	 */
	private OnItemLongClickListener itemLongClickListener = new PushItemLongClickListener(this);

	/**
	 * 下拉刷新监听
	 */
	private PushRefreshListView.OnRefreshListener refreshListener = new PushRefreshListener(this);

	/**
	 * key to go back
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// From "home" the back key goes through ExitHelper confirmation; otherwise it only
		// finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if("home".equals(fromPage)){
				ExitHelper exitHelper = new ExitHelper(this);
				exitHelper.confirmExit();
			}else{
				finish();
				
			}

		}
		// Returns false for every key without calling the superclass method.
		return false;
	}



	/**
	 * 长按删除
	 * 
	 * @param deleEntity
	 * @param position
	 */
	protected void showDeleteDialog(PushListEntity deleEntity, int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString( R.string.delecolection));

		// The message is the delete prompt followed by the item title and a question mark.
		builder.setMessage(getString( R.string.dele_message)
				+ deleEntity.getInfoTitle() + "?");

		// The confirm listener receives both the list position and the entity it should remove.
		builder.setPositiveButton( getString( R.string.sure),
				new DeleteConfirmListener(this, position, deleEntity));

		// A null listener only dismisses the dialog.
		builder.setNegativeButton(getString( R.string.cancle), null);
		builder.create().show();

	}

	/**
	 * 自定义notification 处理
	 */
	private BroadcastReceiver popReceiver = new PopReceiver(this);

	/**
	 * 注册自定义消息的接受器
	 */
	private void registerPopReceiver() {
		// Listens only for the "com.eldero.intent.action.show.pop" action.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.eldero.intent.action.show.pop");
		registerReceiver(popReceiver, filter);
	}

}
