/*
 * Shows a pull-to-refresh list of info entries, or of weibo posts, for the channel or resource
 * named by the incoming intent. onCreate runs initViews, then initListeners, then loadInfoList.
 * initListeners builds the handler and the two services before readIntent, because readIntent
 * looks up resource ids and changes the buttons. loadInfoList fills the adapter from the service's
 * stored list and starts a network request. The package-visible methods refreshList, appendList,
 * reloadData and loadNextPage share page, firstKey, topId and the infoList held by the adapter, so
 * they change that list in place.
 */
package com.eldero.android.zgwh.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldero.android.base.jmportal.adapter.HomeDialog;
import com.eldero.android.base.jmportal.listener.BackClickListener;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.blf.WeiboService;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.util.NetworkUtils;
import com.eldero.state.AppState;

import java.util.ArrayList;

public class Infolist extends BaseActivity {
	
	private Button backButton;
	private Button weiboButton;
	private Button changeButton;
	PullToRefreshListView listView;
	ArrayList<InfoEntity> infoList;
	private TextView titleView;
	private Handler handler;
	private View footView;
	TextView footText;
	ProgressBar footProgress;
	/**
	 * Page number sent with the next network request. It is reset to 1 by a full load or reload,
	 * raised by loadNextPage, and restored from the "count" extra of a result with code 33.
	 */
	int page = 1;
	private int position;
	/**
	 * Stays 1 in this class; it is used for first-page reads from the service and first-page weibo
	 * requests, while page moves.
	 */
	private int startPage = 1;
	public static int maxCount;
	String fromType;
	String channelResIds;
	/**
	 * Either "r" or "c" after readIntent, since each of its branches sets one; the service calls
	 * take it as their last argument.
	 */
	public static String infoType;
	boolean isLoadingMore;
	public static boolean isRequesting;
	private String infoTypeName;
	int weiboType;
	String weiboName;
	boolean resultChanged=false ;//从更换频道返回是否成功
	/**
	 * topId and firstKey come from the first stored entry only when infoType is "r"; otherwise
	 * they are empty strings. reloadData sends them with its page-1 request.
	 */
	private String topId;
	private String firstKey;
	public static String latestKey;
	HomeEntity homeEntity;
	HomeEntity channelEntity;
	private int channelId;
	private InfoListService infoService;
	private WeiboService weiboService;
	/**
	 * Built by loadInfoList over infoList itself, so refreshList, appendList and onActivityResult
	 * change infoList in place and call notifyDataSetChanged instead of assigning a new list.
	 */
	private HomeDialog adapter;
	private SharedPreferences prefs;
	boolean showFooter;
	private ArrayList<InfoEntity> tempList;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infolist);
		AppState.isInfoListShown = true  ;
		initViews();
		initListeners();
		loadInfoList();
	}
	
    /**
	 * 建立View对象
	 */
	public void initViews(){
		backButton = (Button) findViewById(R.id.back);
		changeButton = (Button) findViewById(R.id.changelanmu);
		listView = (PullToRefreshListView) findViewById(R.id.infolist);
		titleView = (TextView) findViewById(R.id.title);
		weiboButton=(Button) findViewById(R.id.wenzheng);
		prefs = getSharedPreferences("Weimenhui", MODE_PRIVATE);
	}
	
	/**
	 * 设置点击事件
	 */
	public void initListeners(){
		infoList = new ArrayList<InfoEntity>();
		handler = new InfolistHandler(this);
		// infoService and weiboService are given this handler; readIntent must run after
		// infoService exists because it calls getResidsByChannelId or getResidByChannelId.
		infoService = new InfoListService(handler);
		initFootView();
		readIntent();
		weiboService = new WeiboService(handler);
		if(homeEntity != null){
			titleView.setText(homeEntity.getVc_name());
		}
        backButton.setOnClickListener(new BackClickListener("backfinsh", Infolist.this, null));
        changeButton.setOnClickListener(changeClickListener);
		// 栏目内搜索: ColumnSearch以"infolist"读本栏目的homeEntity
		findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Infolist.this, ColumnSearch.class).putExtra("from", "infolist")
						.putExtra("homeEntity", homeEntity));
			}
		});
		//为listviewitem添加onItemClick监听事件
		listView.setOnItemClickListener(itemClickListener);
		// Both ends can be pulled; the calls with (true, false) set the header labels and those
		// with (false, true) the footer labels.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");// 下拉时，显示的内容
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("刷新中");// 正在刷新时，显示的内容
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");// 下拉到一定距离，松开手会刷新，显示的内容
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");

		listView.setOnRefreshListener(new InfolistRefreshListener(this));
		Bundle bundle = new Bundle();
        bundle.putInt("weibotype",weiboType) ;
        bundle.putString("weiboname", getSharedPreferences("Weimenhui", MODE_PRIVATE).getString("weiboname", ""));
		weiboButton.setOnClickListener(weiboClickListener);
	}
	private View.OnClickListener weiboClickListener = new InfolistWeiboClickListener(this);
	private View.OnClickListener changeClickListener = new InfolistChangeClickListener(this);
	private android.widget.AdapterView.OnItemClickListener itemClickListener = new InfolistItemClickListener(this);
	/**
	 * Initializes ShareSDK on each call, then returns a share dialog with SSO disabled, the app's
	 * logo and name as its notification, and the text "@" followed by weiboName.
	 */
	final OnekeyShare createOneKeyShare(){
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setNotification(R.drawable.logo, getString(R.string.app_name));
		// 设置分享的内容（微博中的内容）
		oks.setText("@" + weiboName);
		return oks;
	}
	
    private void showShare(Context context, OnekeyShare oks){

        oks.show(context);

    }
	
	
	/**
	 * 加载频道列表
	 */
	private void loadInfoList(){
		// Resets paging, then shows whatever the service already holds for startPage before any
		// reply arrives. With no network the toast is shown and the pull indicator stopped, but
		// the request below is still issued.
		page = 1;
		if("r".equals(infoType)){
			infoTypeName = infoService.getInfoType(channelResIds);
			infoList = infoService.getInfoList(channelResIds,0,startPage,"r");
		}else if("c".equals(infoType)){
			infoList = infoService.getInfoList(channelResIds, 0,startPage,"c");
		}
		// Only "r" lists give a key and topId for later page-1 requests; for "c" or for an empty
		// list both become empty strings.
		if(infoList.size() > 0 && "r".equals(infoType)){
			latestKey = firstKey = infoList.get(0).getKey();
			topId = infoList.get(0).getTopId();
		}else{
			firstKey = "";
			topId = "";
		}
		// A new adapter is made on each call, which is how a channel switch from onActivityResult
		// replaces the shown list.
		adapter = new HomeDialog(infoList,Infolist.this,fromType, weiboType, infoTypeName);
		listView.setAdapter(adapter);
		if(showFooter && infoList.size() > 0){
			footText.setVisibility(View.VISIBLE);
			footProgress.setVisibility(View.GONE);
		}
		if(!NetworkUtils.isNetworkAvailable(Infolist.this)){
			Toast.makeText(Infolist.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			listView.onRefreshComplete();
		}
		// Weibo modes are checked before infoType because readIntent sets infoType to "c" for both
		// of them. fromType is not null here, since readIntent sets "other" when the extra is
		// missing.
		if(fromType.equals("weibo")){
			weiboService.new GetWeibo("", "", "", startPage, 0, weiboType, channelResIds).execute();
		}else if(fromType.equals("weiboChannel")){
			weiboService.new GetWeibo("", "", "", startPage, 0, weiboType, channelResIds).execute();
		}else if("r".equals(infoType)){
			infoService.new GetInfo(channelResIds,"","",firstKey,topId,0,page,"r").execute();
		}else if("c".equals(infoType)){
			infoService.new GetInfo(channelResIds,"","",firstKey,topId,0,page,"c").execute();
		}
		// Set even when no network is available.
		isRequesting = true;
	}
	
	final void refreshList(){
		// Refills infoList in place from the service's startPage data, so the adapter keeps its
		// reference. For example, if the first stored "r" entry has key K and topId T, firstKey
		// and latestKey become K and topId becomes T.
		infoList.clear();
		if("r".equals(infoType)){
			tempList = infoService.getInfoList(channelResIds,0,startPage,"r");
			
		}else if("c".equals(infoType)){
			tempList = infoService.getInfoList(channelResIds, 0,startPage,"c");
		}
		if(tempList.size() > 0 && "r".equals(infoType)){
			latestKey = firstKey = tempList.get(0).getKey();
			topId = tempList.get(0).getTopId();
		}else{
			firstKey = "";
			topId = "";
		}
		infoList.addAll(tempList);
		adapter.notifyDataSetChanged();
		if(showFooter && tempList.size() > 0){
			footText.setVisibility(View.VISIBLE);
			footProgress.setVisibility(View.GONE);
		}
		if(!NetworkUtils.isNetworkAvailable(Infolist.this)){
			listView.onRefreshComplete();
		}
		// A network request is sent again only when nothing is stored; it carries empty key and
		// topId, so it is not anchored on an old entry.
		if(infoList.size() <=0){
			if(fromType.equals("weibo")){
				// For "weibo", readIntent set channelResIds to this same id, so the two forms
				// match until a channel switch changes channelResIds.
				weiboService.new GetWeibo("", "", "", startPage, 0, weiboType, String.valueOf(homeEntity.getI_id())).execute();
			}else if(fromType.equals("weiboChannel")){
				weiboService.new GetWeibo("", "", "", startPage, 0, weiboType, channelResIds).execute();
			}else if("r".equals(infoType)){
				infoService.new GetInfo(channelResIds,"","","","",0,page,"r").execute();
			}else if("c".equals(infoType)){
				infoService.new GetInfo(channelResIds,"","","","",0,page,"c").execute();
			}
		}
	}
	
	final void appendList(){
		// Reads the service's data for the current page, which loadNextPage has already raised,
		// and appends it. For "r" the anchor keys move to the first entry of the appended page.
		if("r".equals(infoType)){
			tempList = infoService.getInfoList(channelResIds,0,page,"r");
		}else if("c".equals(infoType)){
			tempList = infoService.getInfoList(channelResIds, 0,page,"c");
		}
		if(tempList.size() > 0 && "r".equals(infoType)){
			latestKey = firstKey = tempList.get(0).getKey();
			topId = tempList.get(0).getTopId();
		}else{
			firstKey = "";
			topId = "";
		}
		infoList.addAll(tempList);
		adapter.notifyDataSetChanged();
		// The footer becomes clickable again only when showFooter is set and the page is
		// non-empty; an empty page leaves it disabled after loadNextPage.
		if(showFooter && tempList.size()>0){
			footText.setVisibility(View.VISIBLE);
			footProgress.setVisibility(View.GONE);
			footView.setClickable(true);
		}
	}
	

    private void initFootView(){
	footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
	footProgress = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
	footText = (TextView) footView.findViewById(R.id.footTV01);
	footView.setVisibility(View.VISIBLE);
	footView.setOnClickListener(new InfolistFootClickListener(this));
	// Added to the ListView inside the pull-to-refresh wrapper. This runs from initListeners,
	// before loadInfoList sets the adapter, which older ListView versions require for footer
	// views.
	listView.getRefreshableView().addFooterView(footView);
	}
     
	final void loadNextPage(){
		if(NetworkUtils.isNetworkAvailable(Infolist.this)){
			// Raises page and disables the footer until appendList enables it again, so repeated
			// taps do not queue requests for later pages. The request is anchored on the last
			// entry, so the list must be non-empty. For example, with 20 entries at page 1, page
			// becomes 2 and the anchors come from entry 19.
			isLoadingMore = true;
			page = page + 1;
		 	footView.setClickable(false);
		 	int size = infoList.size();
			if(fromType.equals("weibo")){
				weiboService.new GetWeibo("", String.valueOf(infoList.get(size - 1).getI_id()), String.valueOf(infoList.get(size -1).getVc_infotime()), page, 0, weiboType, channelResIds).execute();
			}else if(fromType.equals("weiboChannel")){
				weiboService.new GetWeibo("", String.valueOf(infoList.get(size - 1).getI_id()), String.valueOf(infoList.get(size -1).getVc_infotime()), page, 0, weiboType, channelResIds).execute();
			}else if("r".equals(infoType)){
				// For "r" the anchors are the last entry's orderid, key and topId; --size gives
				// the same index as size - 1 because size is not read again. The "c" request sends
				// only that entry's time.
				infoService.new GetInfo(channelResIds, "", String.valueOf(infoList.get(size - 1).getOrderid()),infoList.get(size - 1).getKey(),infoList.get(--size).getTopId(), 0, page,"r").execute();
			}else if("c".equals(infoType)){
				infoService.new GetInfo(channelResIds, "", String.valueOf(infoList.get(size - 1).getVc_infotime()),"","",0, page, "c").execute();
			}
		}else{
			Toast.makeText(Infolist.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
		}
	}
	
	private void readIntent(){
		Intent infoListIntent = getIntent();
		homeEntity = (HomeEntity) infoListIntent.getSerializableExtra("homeEntity");
		// A channel entry, meaning flag "c" with a channelType other than 6, always becomes an
		// ordinary "c" list and ignores the "from" extra; its resource ids are looked up from the
		// channel id.
		if(homeEntity.getVc_flag().equals("c") && homeEntity.getChannelType() != 6){
			infoType = "c";
			fromType = "other";
			channelId = homeEntity.getI_id();
			channelResIds = infoService.getResidsByChannelId(channelId);
		}else{
			fromType = infoListIntent.getStringExtra("from");
			if(fromType != null && fromType.equals("weibo")){
				changeButton.setVisibility(View.GONE);
				// Weibo mode hides the channel switch. A restype of 6 forces weiboType 3 and
				// leaves the weibo button as laid out. Otherwise weiboType comes from preferences
				// with a default of 1, and the button shows only when sendweibo is 1.
				int sendWeibo = prefs.getInt("sendweibo", 0);
				int resType = homeEntity.getRestype();
				if(resType == 6){
				weiboType=3;
				}else{
				weiboType = prefs.getInt("weibotype", 1);
				if(sendWeibo == 1){
					weiboButton.setVisibility(View.VISIBLE);
				}else{
					weiboButton.setVisibility(View.GONE);
				}
				}
				channelResIds = String.valueOf(homeEntity.getI_id());
				infoType = "c";
			}else if(fromType != null && "weiboChannel".equals(fromType)){
				channelId = homeEntity.getI_id();
				channelResIds = infoService.getResidByChannelId(channelId);
				weiboType = 3;
				infoType = "c";
			}else{
				// Any other "from" value, or none, gives an "r" list on the entry's own id, with
				// the channel switch hidden but still keeping its space.
				infoType = "r";
				fromType = "other";
				channelResIds = String.valueOf(homeEntity.getI_id());
				changeButton.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	
	/**
	 * 刷新
	 */
	final void reloadData(){
		// Requests page 1 anchored on the firstKey and topId of the last load. Without a network
		// isRequesting is cleared again, so the flag is not left set while no request is running.
		page = 1;
		isRequesting = true;
		if(NetworkUtils.isNetworkAvailable(Infolist.this)){
			if(fromType.equals("weibo")){
				weiboService.new GetWeibo("", "", "", startPage, 0, weiboType, channelResIds).execute();
			}else if(fromType.equals("weiboChannel")){
				weiboService.new GetWeibo("", "", "", startPage, 0, weiboType, channelResIds).execute();
			}else if("r".equals(infoType)){
				infoService.new GetInfo(channelResIds,"","",firstKey,topId,0,page,"r").execute();
			}else if("c".equals(infoType)){
				infoService.new GetInfo(channelResIds,"","",firstKey,topId,0,page,"c").execute();
			}
		}else{
			isRequesting = false;
			Toast.makeText(Infolist.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
		}
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 5 handles the channel picker. On "checkok", the new entity's resids, or its
		// id for non-"c" entries, replace channelResIds, and loadInfoList rebuilds the adapter.
		// infoType and fromType keep the values readIntent set.
		if(requestCode == 5){
			if(intent != null &&"checkok".equals(intent.getStringExtra("result"))){
				channelEntity = (HomeEntity) intent.getSerializableExtra("homeentity");
				if(channelEntity.getVc_flag().equals("c")){
					channelResIds = channelEntity.getVc_resids();
				}else{
					channelResIds = String.valueOf(channelEntity.getI_id());
					infoTypeName = infoService.getInfoType(channelResIds);
				}
				isLoadingMore = false;
				resultChanged = true;
				titleView.setText(channelEntity.vc_name);
				loadInfoList();
			}
		}else if(resultCode==33 && intent!=null &&"readok".equals(intent.getStringExtra("result"))){
			// Result code 33 brings back a list together with its page in "count", and is checked
			// whatever the request code. The list is copied into infoList so the adapter keeps its
			// reference; a missing "count" leaves page unchanged.
			ArrayList<InfoEntity> returnedList = (ArrayList<InfoEntity>) intent.getSerializableExtra("infolist");
			page = intent.getIntExtra("count", page);
			position = intent.getIntExtra("position", 0);
			infoList.clear();
			infoList.addAll(returnedList);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, so the event is reported as not handled even after back has
		// finished the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			AppState.isBackPressed = true;
			finish();
		}
		return false;
	}
}
