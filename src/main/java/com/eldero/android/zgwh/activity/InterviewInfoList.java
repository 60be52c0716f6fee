/*
 * Shows an interview channel as a pull-to-refresh list of "r" entries for the id of the intent's
 * HomeEntity, reusing the infolist layout with the channel switch hidden. onCreate runs initViews,
 * then initListeners, then loadData. initListeners creates the handler and service before
 * readIntent, and loadData shows the service's stored first page and then asks the network for it.
 * refreshList, appendList, reloadData and loadNextPage share page, firstKey, topId and the
 * infoList held by the adapter, and they change that list in place.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldero.android.base.jmportal.listener.BackClickListener;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.dataparser.ParserInfoList;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.util.NetworkUtils;

import java.util.ArrayList;

public class InterviewInfoList extends BaseActivity {
	private Button backButton;
	private Button changeButton;
	PullToRefreshListView listView;
	private TextView titleView;
	private Handler handler;
	private View footView;
	TextView footText;
	ProgressBar footProgress;
	int page = 1;
	boolean showFooter;
	boolean isLoadingMore;
	/**
	 * Full loads and reloads set isLoadingMore, while loadNextPage sets isRequesting.
	 */
	boolean isRequesting;
	String channelId;
	public static String latestKey;
	private String firstKey;
	private String topId;
	private HomeEntity homeEntity;
	private InfoListService infoService;
	private com.eldero.android.base.jmportal.adapter.InterviewListAdapter adapter;
	ArrayList<InfoEntity> infoList;
	private ArrayList<InfoEntity> tempList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infolist);
		initViews();
		initListeners();
		loadData();
	}

	public void initViews() {
		System.out.println("走了InterviewInfoList");
		backButton = (Button) findViewById(R.id.back);
		listView = (PullToRefreshListView) findViewById(R.id.infolist);
		titleView = (TextView) findViewById(R.id.title);
		changeButton = (Button)findViewById(R.id.changelanmu);
		changeButton.setVisibility(View.GONE);
	}

	private void initListeners() {
		handler = new InterviewHandler(this);
		infoList = new ArrayList<InfoEntity>();
		tempList = new ArrayList<InfoEntity>();
		infoService = new InfoListService(handler);
		initFootView();
		readIntent();
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemClickListener(itemClickListener);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");// 下拉时，显示的内容
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("刷新中");// 正在刷新时，显示的内容
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");// 下拉到一定距离，松开手会刷新，显示的内容
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");

		listView.setOnRefreshListener(new InterviewRefreshListener(this));

		backButton
				.setOnClickListener(new BackClickListener("backfinsh", InterviewInfoList.this, null));
	}

	private android.widget.AdapterView.OnItemClickListener itemClickListener = new InterviewItemClickListener(this);

	/**
	 * 读取跳转过来的Intent参数
	 */
	private void readIntent() {
		Intent infolistIntent = getIntent();
		homeEntity = (HomeEntity) infolistIntent
				.getSerializableExtra("homeEntity");

		// Without a HomeEntity the title stays as laid out and channelId stays null, and that null
		// is then passed to every service call.
		if (homeEntity != null) {
			titleView.setText(homeEntity.getVc_name());
			channelId = String.valueOf(homeEntity.getI_id());
		}
	}

	private void initFootView() {
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		footProgress = (ProgressBar) footView
				.findViewById(R.id.foot_progressbarloading);
		footText = (TextView) footView.findViewById(R.id.footTV01);
		footView.setOnClickListener(new InterviewFootClickListener(this));
	}

	private void loadData() {
		page = 1;
		// Reads page 1 from the service's store and makes its first entry the anchor for the
		// page-1 request below; an empty store gives empty anchors.
		infoList = infoService.getInfoList(channelId, 0, page, "r");
		if (infoList.size() > 0) {
			latestKey = firstKey = infoList.get(0).getKey();
			topId = infoList.get(0).getTopId();
		} else {
			firstKey = "";
			topId = "";
		}
		adapter = new com.eldero.android.base.jmportal.adapter.InterviewListAdapter(InterviewInfoList.this, infoList);
		listView.setAdapter(adapter);

		if (showFooter && infoList.size() > 0) {
			footText.setVisibility(View.VISIBLE);
			footProgress.setVisibility(View.GONE);
		}
		if (!NetworkUtils.isNetworkAvailable(InterviewInfoList.this)) {
			Toast.makeText(InterviewInfoList.this,
					getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
					.show();
			listView.onRefreshComplete();
		} else {
			// The request is sent only when a network is available; offline, only the stored list
			// is shown and the pull indicator is stopped.
			System.out.println("走了GetInfo");
			infoService.new GetInfo(channelId, "", "", firstKey,
					topId, 1, page, "r").execute();
		}
		isLoadingMore = true;
	}

	final void refreshList() {
		infoList.clear();
		// Empties infoList in place, then reads the service's store at the current page rather
		// than at page 1.
		tempList = infoService.getInfoList(channelId, 0, page, "r");
		if (tempList.size() > 0) {
			latestKey = firstKey = tempList.get(0).getKey();
			topId = tempList.get(0).getTopId();
		} else {
			firstKey = "";
			topId = "";
		}
		infoList.addAll(tempList);
		adapter.notifyDataSetChanged();

		if (showFooter && infoList.size() > 0) {
			footText.setVisibility(View.VISIBLE);
			footProgress.setVisibility(View.GONE);
		}
	}

	final void appendList() {
		tempList = infoService.getInfoList(channelId, 0, page, "r");
		// The pull-down refresh asks for page 1, so its key and topId stay those of the list's first
		// item, not of the appended page.
		if (infoList.size() > 0) {
			latestKey = firstKey = infoList.get(0).getKey();
			topId = infoList.get(0).getTopId();
		} else {
			firstKey = "";
			topId = "";
		}
		infoList.addAll(tempList);

		adapter.notifyDataSetChanged();
		// Footer state follows the parser's static isNext flag rather than showFooter; when that
		// flag is false, the footer stays unclickable after loadNextPage.
		if (ParserInfoList.isNext && infoList.size() > 0) {
			footText.setVisibility(View.VISIBLE);
			footProgress.setVisibility(View.GONE);
			footView.setClickable(true);
		}
	}

	final void reloadData() {
		// Asks for page 1 anchored on firstKey and topId; isLoadingMore is cleared again when
		// offline.
		page = 1;
		isLoadingMore = true;
		if (NetworkUtils.isNetworkAvailable(InterviewInfoList.this)) {
			infoService.new GetInfo(channelId, "", "", firstKey,
					topId, 1, page, "r").execute();
		} else {
			isLoadingMore = false;
			Toast.makeText(InterviewInfoList.this,
					getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
					.show();
		}
	}

	final void loadNextPage() {
		if (NetworkUtils.isNetworkAvailable(InterviewInfoList.this)) {
			// Needs a non-empty list, because the request is anchored on the last entry's orderid,
			// key and topId. For example, with 15 entries at page 1, page becomes 2 and the
			// anchors come from entry 14. The footer stays unclickable until appendList sees
			// isNext set.
			isRequesting = true;
			page = page + 1;
		 	footView.setClickable(false);
			int size = infoList.size();
			infoService.new GetInfo(channelId, "",
					String.valueOf(infoList.get(size - 1).getOrderid()),
					infoList.get(size - 1).getKey(), infoList.get(size - 1)
							.getTopId(), 1, page, "r").execute();
		} else {
			Toast.makeText(InterviewInfoList.this,
					getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
