/*
 * Lists the info entries of the HomeEntity passed in "homeEntity", with pull-to-refresh, a
 * tap-to-load footer, and item taps that open LBSContent. onCreate runs its steps in a fixed
 * order: the footer and the intent data must exist before loadInitialData, and initListeners
 * creates the handler and the service that it uses. Entries are read from
 * infoListService.getInfoList by page, while GetInfo requests report to LBSHandler. refreshList
 * and appendList change the same infoList that the adapter holds. pageNo, lastKey and lastTopId
 * carry the paging state between requests and the LBSContent round trip.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.InfoListAdapter;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.dataparser.ParserInfoList;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.util.NetworkUtils;
import com.eldero.platform.component.view.PushRefreshListView;
import com.eldero.state.AppState;

import java.util.ArrayList;

public class LBSInfolist extends BaseActivity{

	/**   
	 * 	Button backButton
	 */
	private Button backButton;
	/**   
	 * 	Button searchButton
	 */
	private Button searchButton;
	/**   
	 * 	TextView titleView
	 */
	private TextView titleView;
	
	private Handler handler;



	ArrayList<InfoEntity> infoList;
	private ArrayList<InfoEntity> newInfos;
	PushRefreshListView listView;
	private InfoListService infoListService;
	private InfoListAdapter infoListAdapter;

	/**
	 * The last page requested; loadMore raises it, a refresh resets it to 1, and LBSContent's
	 * "count" result replaces it.
	 */
	int pageNo = 1;
	private int startPage = 1;

	String homeId;
	/**
	 * Key and topId sent with refresh requests. They are taken from the first entry after a
	 * reload, or from the tapped entry.
	 */
	private String lastKey;
	private String lastTopId;
	private View footView;
	TextView footTextView;
	ProgressBar footProgress;
	/**
	 * Static, so its value is shared by every instance of this screen and is visible to other
	 * classes; it is set true when a load is started and false when a refresh finds no network.
	 */
	public static boolean isListLoaded;
	public static String firstKey;

	HomeEntity homeEntity;

	/**
	 * Set by loadMore so that further footer taps are ignored while a page request is running.
	 */
	boolean isLoadingMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbs_infolist);
		initViews();
		initFooter();
		loadIntentData();
		initListeners();
		loadInitialData();

	}

	public void initViews() {
		backButton = (Button) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		searchButton = (Button) findViewById(R.id.search);
		listView = (PushRefreshListView) findViewById(R.id.lbs_infolist);

	}

	public void initListeners() {
		listView.setCacheColorHint(Color.TRANSPARENT);
		// Starts as an empty list; loadInitialData replaces it with the list returned by
		// getInfoList.
		infoList = new ArrayList<InfoEntity>();
		handler = new LBSHandler(this);
		infoListService = new InfoListService(handler);
		if (homeEntity != null) {
			titleView.setText(homeEntity.getVc_name());
		}
		
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		searchButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LBSInfolist.this,MainSearch.class);
				startActivity(intent);
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out); 
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Taps on the load-more footer are ignored here, because the footer has its own
				// click listener.
				if (view.getId() == R.id.footview) {
					return;
				}
				
				// List positions are one ahead of infoList indexes, so a tap at position 3 opens
				// entry 2. Setting a new adapter redraws the tapped row as read.
				infoList.get(position - 1).setB_isRead(true);
				lastKey = infoList.get(position - 1).getKey();
				lastTopId = infoList.get(position - 1).getTopId();
				infoListAdapter = new InfoListAdapter(infoList, LBSInfolist.this);
				listView.setAdapter(infoListAdapter);
				infoListAdapter.notifyDataSetChanged();
				
				// pageNo is sent as "count" so that LBSContent continues paging after the pages
				// already loaded; request code 1 brings its result back to onActivityResult.
				startActivityForResult(
						new Intent(LBSInfolist.this, LBSContent.class)
								.putExtra("infolist", infoList).putExtra(
										"positon", position - 1).putExtra(
										"resids", homeId).putExtra("count",
										pageNo), 1);
			}
		});


		listView.setonRefreshListener(refreshListener);
	}

	private void loadIntentData() {
		Intent intent = getIntent();
		homeEntity = (HomeEntity) intent.getSerializableExtra("homeEntity");
		// A "homeEntity" extra is required, because its id becomes homeId for every request.
		homeId = String.valueOf(homeEntity.getI_id());
	}

	private void loadInitialData() {
		pageNo = 1;
		infoList = infoListService.getInfoList(homeId, 0, startPage, "r");
		if (infoList.size() > 0) {
			// The first entry supplies firstKey, lastKey and lastTopId; an empty list resets the
			// last two to "".
			firstKey = lastKey = infoList.get(0).getKey();
			lastTopId = infoList.get(0).getTopId();
		} else {
			lastKey = "";
			lastTopId = "";
		}
		infoListAdapter = new InfoListAdapter(infoList, this);
		// Adding the footer before setAdapter lets the list accept footer changes later. It is
		// removed straight away and added back only when the parser reports a next page and the
		// list is not empty.
		listView.addFooterView(footView);
		listView.setAdapter(infoListAdapter);
		listView.removeFooterView(footView);
		
		if (ParserInfoList.isNext && infoList.size() > 0) {
			footTextView.setVisibility(View.VISIBLE);
			footProgress.setVisibility(View.GONE);
			listView.addFooterView(footView);
		}
		// The refresh header is shown at once; when offline it is closed again straight away,
		// otherwise a GetInfo request for page 1 is sent.
		listView.startRefreshing();
		if (!NetworkUtils.isNetworkAvailable(LBSInfolist.this)) {
			Toast.makeText(LBSInfolist.this, getString(R.string.bad_net_warning),
					Toast.LENGTH_SHORT).show();
			listView.onRefreshComplete();
		} else {
			infoListService.new GetInfo(homeId, "", "", lastKey, lastTopId,
					1, pageNo, "r").execute();
	}
		isListLoaded = true;
	}

	private PushRefreshListView.OnRefreshListener refreshListener = new PushRefreshListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			pageNo = 1;
			isListLoaded = true;
			if (NetworkUtils.isNetworkAvailable(LBSInfolist.this)) {
				listView.startRefreshing();
				infoListService.new GetInfo(homeId, "", "", lastKey,
						lastTopId, 1, pageNo, "r").execute();
			} else {
				isListLoaded = false;
				Toast.makeText(LBSInfolist.this, getString(R.string.bad_net_warning),
						Toast.LENGTH_SHORT).show();
				// 下拉松手时列表头已进入刷新状态, 没有请求就在这里收起
				listView.onRefreshComplete();
			}
		}
	};

	final void refreshList() {
		// The same list object is cleared and refilled so that the adapter, which holds it, shows
		// the reloaded first page.
		infoList.clear();
		newInfos	=	infoListService.getInfoList(homeId, 0, startPage, "r");
			if (newInfos.size() > 0) {
				firstKey = lastKey = newInfos.get(0).getKey();
				lastTopId = newInfos.get(0).getTopId();
			} else {
				lastKey = "";
				lastTopId = "";
			}
			
			infoList.addAll(newInfos);
			infoListAdapter.notifyDataSetChanged();
			
			// The footer is removed first, so it is never added twice, and it comes back only when
			// more pages exist.
			listView.removeFooterView(footView);
			if (ParserInfoList.isNext && infoList.size() > 0) {
				footTextView.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.GONE);
				listView.addFooterView(footView);
			}
	}

	final void appendList() {
		// Reads the page given by pageNo, which loadMore has already raised, and adds it after the
		// entries already shown.
		newInfos	=	infoListService.getInfoList(homeId, 0, pageNo, "r");
			if (newInfos.size() > 0) {
				firstKey = lastKey = newInfos.get(0).getKey();
				lastTopId = newInfos.get(0).getTopId();
			} else {
				lastKey = "";
				lastTopId = "";
			}
			
			infoList.addAll(newInfos);
			
			infoListAdapter.notifyDataSetChanged();
			
			listView.removeFooterView(footView);
			if (ParserInfoList.isNext && infoList.size() > 0) {
				footTextView.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.GONE);
				listView.addFooterView(footView);
				footView.setClickable(true);
			} else {
				listView.removeFooterView(footView);
			}
	}

	private void initFooter() {
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		footProgress = (ProgressBar) footView
				.findViewById(R.id.foot_progressbarloading);
		footTextView = (TextView) footView.findViewById(R.id.footTV01);
		footView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			

					if (!isLoadingMore) {
						loadMore();
					}
				
			}
		});

	}

	/**
	 * @Title: loadMore 
	 * @Description: Append data in next page.
	 */
	final void loadMore() {
		if (NetworkUtils.isNetworkAvailable(LBSInfolist.this)) {
			isLoadingMore = true;
			pageNo++;
			footView.setClickable(false);
			// Needs a non-empty infoList, since the request is keyed by the last entry's orderid,
			// key and topId. The footer that calls this is only added when the list has entries.
			int size = infoList.size();
			infoListService.new GetInfo(homeId, "", String.valueOf(infoList
					.get(size - 1).getOrderid()), infoList.get(size - 1)
					.getKey(), infoList.get(size - 1).getTopId(), 1, pageNo,
					"r").execute();
		} else {
			Toast.makeText(LBSInfolist.this, getString(R.string.bad_net_warning),
					Toast.LENGTH_SHORT).show();
			// When offline, the footer is removed so that no further page can be asked for.
			listView.removeFooterView(footView);
		}
	}

	/**
	 * Sends the same page 1 request as the pull-to-refresh listener, but when offline it only
	 * shows a warning.
	 */
	final void refreshData() {
		pageNo = 1;
		isListLoaded = true;
		if (NetworkUtils.isNetworkAvailable(LBSInfolist.this)) {
			listView.startRefreshing();
			infoListService.new GetInfo(homeId, "", "", lastKey, lastTopId,
					1, pageNo, "r").execute();
		} else {
			isListLoaded = false;
			Toast.makeText(LBSInfolist.this, getString(R.string.bad_net_warning),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a "readok" result from LBSContent is handled. The returned list replaces the shown
		// entries, and the returned "count" and "position" restore the page counter and the scroll
		// position.
		if (data != null && "readok".equals(data.getStringExtra("result"))) {
			@SuppressWarnings("unchecked")
			ArrayList<InfoEntity> tempList = (ArrayList<InfoEntity>) data
					.getSerializableExtra("infolist");
			pageNo = data.getIntExtra("count", pageNo);
			int position = data.getIntExtra("position", 0);

			infoList.clear();
			infoList.addAll(tempList);
			infoListAdapter.notifyDataSetChanged();
			listView.setSelection(position);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// AppState.isBackPressed is set before finishing, for code that checks it later.
			AppState.isBackPressed = true;
			finish();
		}
		return false;
	}

}
