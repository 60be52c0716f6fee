/*
 * Lists the info items of one resource, taken from the "resEntity" extra, in a pull-to-refresh
 * list. Each load first fills the list directly from InfoListService.getInfoList and then, for the
 * first load and reloads, starts a GetInfo task whose results go to SceneInfolistHandler.
 * refreshList, appendList and the first load keep lastKey and lastTopId from the list's first item
 * only while ParserInfoList.isNext is set. The refresh, item and footer listeners and the handler
 * are all built with this activity. A result with code 33, as SceneModelContent sends on back,
 * replaces the list and the page counter.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldero.android.base.jmportal.adapter.InfoListAdapter;
import com.eldero.android.base.jmportal.listener.BackClickListener;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.dataparser.ParserInfoList;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.platform.util.NetworkUtils;

import java.util.ArrayList;

public class SceneModelInfolist extends BaseActivity {

	private Button backButton;
	private TextView titleView;
	PullToRefreshListView listView;
	ArrayList<InfoEntity> infoList;
	private ArrayList<InfoEntity> newInfos;
	private Handler handler;
	private InfoListService infoListService;
	String resId;
	private InfoListAdapter infoAdapter;
	private String lastKey, lastTopId;
	boolean isLoadingMore, isLoading;
	private ResourceEntity resource;
	private String contentType;

	private View footView;
	TextView footText;
	ProgressBar footProgress;
	private int position;
	/**
	 * startPage never changes here; the first load and refreshList always read page 1 through
	 * getInfoList.
	 */
	private int startPage = 1;
	/**
	 * Page counter for GetInfo: reset to 1 by the first load and by reloadData, raised by
	 * loadNextPage, and replaced from the "count" extra of a returned result.
	 */
	int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenemodelinfolist);

		// Order matters: initData needs titleView, and loadInitialData needs the service and
		// footer views that initData creates.
		initViews();
		initData();
		loadInitialData();

	}

	public void initViews() {
		backButton = (Button) findViewById(R.id.back);
		listView = (PullToRefreshListView) findViewById(R.id.infolist);
		titleView = (TextView) findViewById(R.id.title);

	}

	public void initData() {
		initFooter();
		// loadResource must come before the title is set, because the title is read from resource.
		loadResource();
		// A placeholder only; loadInitialData swaps in the list returned by getInfoList.
		infoList = new ArrayList<InfoEntity>();
		handler = new SceneInfolistHandler(this);
		// the title shows at most 12 characters of the resource name
		String resName = resource.getVc_resname();
		// For example, a 15-character name shows as its first 12 characters; shorter names show
		// whole.
		String title = resName.length() > 12 ? resName.substring(0, 12) : resName;
		titleView.setText(title);
		infoListService = new InfoListService(handler);

		backButton.setOnClickListener(new BackClickListener("backfinsh", this,
				null));
		listView.setOnItemClickListener(itemClickListener);

		// BOTH turns on pulling from the top and the bottom; the header labels use proxy (true,
		// false) and the footer labels (false, true).
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("刷新中");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");

		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");

		listView
				.setOnRefreshListener(new SceneInfolistRefreshListener(this));

	}

	private AdapterView.OnItemClickListener itemClickListener = new SceneInfolistItemClickListener(this);

	private void loadInitialData() {

		int type = 0;
		pageNo = 1;

		infoList = infoListService.getInfoList(
				resId, type,startPage, "r");

		infoAdapter = new InfoListAdapter(SceneModelInfolist.this, infoList,
				contentType);
		listView.setAdapter(infoAdapter);
		// A key is kept only when the list has items and the parser's static isNext flag is set;
		// otherwise both are blank and GetInfo gets empty strings.
		if (infoList.size() > 0 && ParserInfoList.isNext) {
			lastKey = infoList.get(0).getKey();
			// Also mirrored into the static Infolist.latestKey.
			Infolist.latestKey = lastKey;
			lastTopId = infoList.get(0).getTopId();
			// Shows the footer's text and hides its spinner.
			footText.setVisibility(View.VISIBLE);
			footProgress.setVisibility(View.GONE);
		} else {
			lastKey = "";
			lastTopId = "";
		}

		// Offline, the refresh is ended and a warning shown, but the GetInfo task below is still
		// started.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			listView.onRefreshComplete();
			Toast.makeText(SceneModelInfolist.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
					.show();
		}
		isLoading = true;			
		InfoListService.GetInfo getInfo = infoListService.new GetInfo(
				resId,"", "", lastKey, lastTopId, type, pageNo,"r");
		getInfo.execute();

	}
	

	final void refreshList() {
		// The existing list object is cleared and refilled, not replaced, and the adapter is then
		// notified.
		infoList.clear();

	    int type = 0 ;
		
		newInfos = infoListService.getInfoList(
				resId, type,startPage, "r");
		infoList.addAll(newInfos);
		
		infoAdapter.notifyDataSetChanged();

		if (infoList.size() > 0 && ParserInfoList.isNext) {
			lastKey = infoList.get(0).getKey();
			Infolist.latestKey = lastKey;
			lastTopId = infoList.get(0).getTopId();
			footText.setVisibility(View.VISIBLE);
			footProgress.setVisibility(View.GONE);
		} else {
			lastKey = "";
			lastTopId = "";
		}		
	}


	final void appendList() {

		int type = 0;
		// Fetches page pageNo and appends it; the key below still comes from infoList.get(0), the
		// first item of the whole list, not the first new one.
		newInfos = infoListService.getInfoList(resId, type,pageNo,"r");
		int size = newInfos.size();
		infoList.addAll(newInfos);
		infoAdapter.notifyDataSetChanged();
				
		if (size > 0 && ParserInfoList.isNext) {
			lastKey = infoList.get(0).getKey();
			Infolist.latestKey = lastKey;
			lastTopId = infoList.get(0).getTopId();
			footText.setVisibility(View.VISIBLE);
			footProgress.setVisibility(View.GONE);
			// The footer is made clickable again only when more pages are reported.
			footView.setClickable(true);
		} else {
			lastKey = "";
			lastTopId = "";
		}
	}

	private void initFooter() {
		// Inflated with no parent; the footer listener is attached below.
		footView = LayoutInflater.from(this).inflate(
				R.layout.footview, null);

		footProgress = (ProgressBar) footView
				.findViewById(R.id.foot_progressbarloading);
		footText = ((TextView) footView.findViewById(R.id.footTV01));
		footView.setOnClickListener(new SceneInfolistFootClickListener(this));
	}


	final void loadNextPage() {
		isLoadingMore = true;
		
		// Raised before the request, so after the first page the next call asks for page 2.
		++ pageNo;
		
		// The list must not be empty: the request anchors on the last item's orderid, key and top
		// id.
		int listsize  = infoList.size();
		infoListService.new GetInfo(
				resId, "", infoList.get(listsize - 1).getOrderid(),
				infoList.get(listsize - 1).getKey(), infoList.get(listsize - 1)
						.getTopId(), 0, pageNo, "r").execute();
	}

	private void loadResource() {
		resource = (ResourceEntity) getIntent().getSerializableExtra("resEntity");
		// The numeric id is turned into a string for the service calls.
		resId = resource.getI_id()+"";
		contentType = resource.getVc_contenttype();
	}
	
	final void reloadData(){
		int type = 0;
		pageNo = 1;

		// Online, a GetInfo task for page 1 starts with the current lastKey and lastTopId;
		// offline, isLoading is cleared, a warning is shown and the refresh animation stops.
		if (NetworkUtils.isNetworkAvailable(this)) {
			isLoading = true;
			InfoListService.GetInfo getInfo = infoListService.new GetInfo(
					resId, "", "", lastKey, lastTopId, type, pageNo,"r");
			getInfo.execute();
		} else {
			isLoading = false;
			Toast.makeText(SceneModelInfolist.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
					.show();
			listView.onRefreshComplete();
		}
	}	
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 33 with data is taken; any other result leaves the list as it is.
		if(resultCode == 33 && data != null){
			ArrayList<InfoEntity> returnedList = (ArrayList<InfoEntity>) data
					.getSerializableExtra("infolist");
			// If "count" is absent, the current pageNo is kept; SceneModelContent sends its
			// totalCount here.
			pageNo = data.getIntExtra("count", pageNo);
			position = data.getIntExtra("position", 0);

			// Refills the same list object with the returned items before notifying the adapter.
			infoList.clear();
			infoList.addAll(returnedList);			
			
			infoAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}	

}
