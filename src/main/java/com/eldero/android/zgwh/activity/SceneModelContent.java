/*
 * Shows the items of an info list in a ViewPager, one page per item, starting at the position
 * passed in the launching Intent. onCreate binds the views first and then builds the data: the
 * Intent supplies the list, the start position, the page counter and the resource ids, and each
 * item gets a false entry in readFlags, which is handed to the pager adapter with the list. Page
 * changes, the back button and gestures go to listener objects built with this activity. When the
 * opened item is the last one loaded, loadMore asks InfoListService for the next page and results
 * come back through SceneContentHandler. On back, the list, counter and position go back to the
 * caller with result code 33.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eldero.android.base.jmportal.adapter.InfoContentPagerAdapter;
import com.eldero.android.zgwh.activity.helper.TouchScriptInvoker;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SceneModelContent extends BaseActivity implements View.OnTouchListener{

	Boolean isFirst = true;   
	ViewPager viewPager;
	RelativeLayout progressLayout;
	ProgressBar progressBar;
	boolean  canLoadMore = true;
	InfoListService  infoListService;
	ArrayList<InfoEntity> infoList,pendingInfoList;
	ArrayList<Boolean> readFlags = new ArrayList<Boolean>();
	/**
	 * currentPosition is the index of the page shown and is sent back on exit; totalCount is the
	 * page counter passed to GetInfo.
	 */
	int pendingCount,currentPosition,totalCount,listSize;
	private Handler handler;	
	InfoContentPagerAdapter pagerAdapter;
	TouchScriptInvoker pageHelper;	
	String resIds;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there looks inside
		// it.
		setContentView(R.layout.scenemodelcontent);	
		initViews();		
		// initData runs after initViews because it gives viewPager its adapter and backButton its
		// listener.
		initData();		
	}

	public void initViews() {
		// gestureListener is a field initializer, so it already exists here; onTouch feeds events
		// to this detector.
		gestureDetector = new GestureDetector(gestureListener);
		backButton = (Button) findViewById(R.id.content_back);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		progressLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		progressBar = (ProgressBar) findViewById(R.id.content_progressbarloading);
		originalTextButton = (Button) findViewById(R.id.content_oritext);
		originalTextButton.setVisibility(View.GONE);
	}

	public void initData() {
		// The handler must exist before InfoListService is built and before loadIntentData, which
		// may call loadMore and post to it.
		handler = new SceneContentHandler(this);
		infoListService = new InfoListService(handler);
		// loadIntentData fills infoList and readFlags, so it has to run before the adapter is
		// created from them.
		loadIntentData();
		pageHelper = new TouchScriptInvoker(this, viewPager,
				"SceneModelContent");
		HashMap<String, View> relateViews = new HashMap<String, View>();
		relateViews.put("progress", progressBar);
		relateViews.put("relativeback", progressLayout);
		pagerAdapter = new InfoContentPagerAdapter(infoList, viewPager, this, pageHelper, relateViews,readFlags,null);
		viewPager.setAdapter(pagerAdapter);		
		// setCurrentItem comes after setAdapter so the pager has pages to move to.
		viewPager.setCurrentItem(currentPosition);
		viewPager.setOnPageChangeListener(pageChangeListener);
		backButton.setOnClickListener(backClickListener);
	}
	
	
	@SuppressWarnings("unchecked")
	private void loadIntentData(){
		Intent intent = getIntent();
		// The caller must put an "infolist" extra; the loop below calls size() on it straight
		// away.
		infoList = (ArrayList<InfoEntity>) intent
				.getSerializableExtra("infolist");
		// One false flag per item keeps readFlags index-aligned with infoList.
		for(int i=0;i<infoList.size();i++){
			readFlags.add(false); 			
		}
		currentPosition = intent.getIntExtra("position", 0);
		totalCount = intent.getIntExtra("count", 0);
		resIds = intent.getStringExtra("resids");
		listSize = infoList.size();		
		// opened on the last loaded item: fetch the next page right away
		if (infoList.size() == currentPosition + 1) {
			loadMore();
		}
        // Marks the opened item read locally and reports its id to the service; position must be
        // inside the list.
        infoList.get(currentPosition).setB_isRead(true);
        infoListService.isRead(infoList.get(currentPosition).getI_id()+"");
	}
	
	/**
	 * These listeners are built during construction, before onCreate, and each keeps a reference
	 * to this activity.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new SceneContentPageChangeListener(this);
	private View.OnClickListener backClickListener = new SceneContentBackClickListener(this);
	
	private Button backButton, originalTextButton;
	private GestureDetector gestureDetector;
	private GestureDetector.SimpleOnGestureListener gestureListener = new SceneContentGestureListener(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			{
				Intent intent = new Intent();
				intent.putExtra("infolist", infoList);
				intent.putExtra("count", totalCount);
				intent.putExtra("position", currentPosition);
				// 33 is the result code SceneModelInfolist.onActivityResult checks before taking
				// the list back.
				setResult(33, intent);
				finish();
			}
		}
		// super.onKeyDown still runs after finish for the back key, and for every other key.
		return super.onKeyDown(keyCode, event);
	}
	
	final void loadMore(){
		canLoadMore = false;
		// totalCount serves as the page number of the request, not an item count; e.g. "count"
		// 3 requests page 4. The handler takes it back when the page is not loaded.
		totalCount ++;
		// With no network no request is made; message 456 goes to the handler instead.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Message message = new Message();
			message.what = 456;
			handler.sendMessage(message);
		} else{
			// This local shadows the listSize field, which keeps the size read in loadIntentData.
			int listSize = infoList.size();
          // The request anchors on the orderid of the last loaded item, so the list must not be
          // empty.
          infoListService.new GetInfo(resIds,"",infoList.get((listSize -1)).getOrderid(),"","",0,totalCount,"r").execute();
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true only when the gesture detector consumes the event.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		} else {
			return false;
		}
	}
}
