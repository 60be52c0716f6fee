/*
 * Shows the full text of search results in a swipeable pager, starting at the result the list
 * screen passed in, and lets the user collect, share, open the original text or set the font for
 * the current item. The list, start position, loaded page count and keyword arrive as intent
 * extras in readIntent, which must run before the pager adapter is built on that list. Further
 * result pages are requested through loadMore, and replies go to the LoadHandler created in
 * initData. The back key returns the possibly grown list and page count to the caller.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.base.jmportal.adapter.PagerAdapter;
import com.eldero.android.zgwh.activity.helper.TouchScriptInvoker;
import com.eldero.state.AppConfig;
import com.eldero.urls.InterfaceUrls;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.blf.MainSearchService;
import com.eldero.model.dao.CollectionData;
import com.eldero.model.entity.SearchEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索结果正文页面
 */
public class MainsearchContent extends BaseActivity implements
		View.OnTouchListener {

	/**
	 * 返回、原文、回复、评论、分享、字体按钮
	 */
	private ImageView backButton, originalTextButton, replyButton, commentButton,
			shareButton, fontSetButton;

	/**
	 * Collect toggle; initData picks its icon from whether the current item's id is already in
	 * local CollectionData.
	 */
	ImageView collectButton;
	/**
	 * 正文滑动viewpager
	 */
	ViewPager viewPager;
	/**
	 * 正文滚动辅助
	 */
	TouchScriptInvoker pageHelper;
	/**
	 * 加载等待布局
	 */
	RelativeLayout progressLayout;
	/**
	 * 加载等待进度条
	 */
	ProgressBar progressBar;
	/**
	 * 正文viewpager adapter
	 */
	PagerAdapter pagerAdapter;
	/**
	 * 加载更多搜索结果的handler
	 */
	Handler handler;
	/**
	 * 搜索服务
	 */
	private MainSearchService searchService;
	/**
	 * 搜索列表
	 */
	ArrayList<SearchEntity> searchList,entityList;
	/**
	 * 第一次加载标志位
	 */
	Boolean firstLoad = true;

	/**
	 * loadMore sets this to false before it starts a request, so it marks that a page request has
	 * been issued.
	 */
	boolean canLoad = true;

	String pageTag;

	/**
	 * Created in initViews, which runs before initData.
	 */
	CollectionService collectionService;
	/**
	 * 本地收藏数据
	 */
	CollectionData collectionData;
	/**
	 * 上个页面传过来的index
	 */
	int startPosition;
	/**
	 * 搜索结果已经加载到第几页
	 */
	int count;
	
	/**
	 * 搜索关键字
	 */
	private String keyword;
	/**
	 * 当前viewpager列表item位置
	 */
	int pageIndex;
	/**
	 * 评论个数
	 */
	private TextView commentNumView;

	/**
	 * Hidden together with the comment button in readIntent, so the comment count is never shown
	 * on this screen.
	 */
	private RelativeLayout commentButtonLayout;
	/**
	 * 已加载的搜索结果条数
	 */
	int totalCount;
	/**
	 * 记录是否在该界面阅读过内容
	 */
	ArrayList<Boolean> checkedList = new ArrayList<Boolean>();

	/**
	 * Built in initViews from gestureListener, which already exists then because field
	 * initializers run at construction, before onCreate; onTouch feeds every touch event to it.
	 */
	private GestureDetector gestureDetector;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.content);
		// initViews must come first: readIntent, called from initData, hides views that initViews
		// looks up.
		initViews();
		initData();
	}

	public void initViews() {
		// Uses the listener-only constructor, so no Handler or Context is passed.
		gestureDetector =  new GestureDetector(gestureListener);

		backButton = (ImageView) findViewById(R.id.content_back);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		progressLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		progressBar = (ProgressBar) findViewById(R.id.content_progressbarloading);
		originalTextButton = (ImageView) findViewById(R.id.content_oritext);
		replyButton = (ImageView) findViewById(R.id.content_pinglun);
		collectButton = (ImageView) findViewById(R.id.content_collect);
		shareButton = (ImageView) findViewById(R.id.content_share);
		collectionService = new CollectionService();
		commentButton = (ImageView) findViewById(R.id.content_comment);
		commentButtonLayout = (RelativeLayout) findViewById(R.id.comment_button_num);
		commentNumView = (TextView) findViewById(R.id.comment_num);
		fontSetButton = (ImageView) findViewById(R.id.font_set);

	}

	public void initData() {

		
		// The reply button stays hidden for search results.
		replyButton.setVisibility(View.GONE);
		
		handler = new LoadHandler(this);
		searchService = new MainSearchService();
		// Fills searchList, checkedList, startPosition, count and keyword, all of which the
		// adapter and the collect check below depend on.
		readIntent();
		pageHelper = new TouchScriptInvoker(this, viewPager,
				"MainsearchContent");
		
		
		// The adapter receives the loading views under these string keys, so the keys must match
		// what PagerAdapter looks up.
		HashMap<String, View> map = new HashMap<String, View>();
		map.put("progress", progressBar);
		map.put("relativeback", progressLayout);
		// searchList and checkedList are passed as shared lists, so the adapter and this activity
		// work on the same instances.
		pagerAdapter = new PagerAdapter(searchList, viewPager, this,
				pageHelper, map, checkedList,null);

		viewPager.setAdapter(pagerAdapter);

		// Jumps to the tapped result; for example a start position of 3 opens searchList.get(3),
		// and the collect check below reads that same item.
		viewPager.setCurrentItem(startPosition);

		backButton.setOnClickListener(backListener);
		originalTextButton.setOnClickListener(originalTextListener);
		shareButton.setOnClickListener(shareListener);
		collectButton.setOnClickListener(collectListener);
		viewPager.setOnPageChangeListener(pageChangeListener);
		collectionData = new CollectionData(WeimenHuApp.appContext);
		
		// Collection state is keyed by the entity id as a String.
		boolean isCollected = collectionData.isExist(String.valueOf(searchList.get(
				viewPager.getCurrentItem()).getId()));
		if (isCollected) {
			collectButton.setImageResource(R.drawable.article_collect_press);
		} else {
			collectButton.setClickable(true);
			collectButton.setImageResource(R.drawable.article_collect);

		}

		commentButton.setOnClickListener(commentListener);
		fontSetButton.setOnClickListener(fontSetListener);
	}

	private void readIntent() {
		Intent intent = getIntent();
		/*
		 * 从搜索列表页传入的参数：
		 * positon 起始位置，count 已加载页数，keyword 搜索关键字，
		 * infolist 搜索结果集合
		 */
		searchList = (ArrayList<SearchEntity>) intent
				.getSerializableExtra("infolist");
		// Adds one false flag per result, so checkedList stays index-aligned with searchList.
		for (int i = 0; i < searchList.size(); i++) {
			checkedList.add(false);
		}
		// The extra key is spelled "positon"; the caller must use the same spelling or the pager
		// opens at 0.
		startPosition = intent.getIntExtra("positon", 0);
		// Number of result pages the list screen has already loaded; defaults to 0 when absent.
		count = intent.getIntExtra("count", 0);
		keyword = intent.getStringExtra("keyword");
		
		// Records how many results arrived from the list screen.
		totalCount = searchList.size();
		// Hides the comment controls regardless of the content.
		commentButtonLayout.setVisibility(View.GONE);
		commentButton.setVisibility(View.GONE);
	}	

	/**
	 * 收藏点击事件
	 */
	private OnClickListener collectListener = new CollectClickListener(this);

	/**
	 * 原文点击事件
	 */
	private OnClickListener originalTextListener = new OriginalTextClickListener(this);

	private OnClickListener fontSetListener = new FontSetClickListener(this);

	/**
	 * 正文页分享监听
	 */
	private OnClickListener shareListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			showShare(MainsearchContent.this, buildShareContent());
		}
	};

	private OnClickListener commentListener = new CommentClickListener(this);

	private OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	/**
	 * 加载更多
	 */
	final void loadMore() {

		// Cleared before the request is issued so the flag already reflects the pending load.
		canLoad = false;
		// Incremented before the request, so with count 2 from the list screen the next request
		// asks for page 3.
		count++;

		// Creates the inner KeyWord task of the search service and hands it the handler that
		// receives the new page.
		searchService.new KeyWord(keyword,count,handler).execute();
	}

	private OnClickListener backListener = new BackClickListener(this);

	/**
	 * 分享具体操作
	 * 
	 * @param context
	 * @param content
	 */
	private void showShare(Context context, OnekeyShare content) {
		content.show(context);// 加载弹出界面

	}

	/**
	 * 构建分享内容
	 * 
	 * @return
	 */
	final OnekeyShare buildShareContent() {
		// Initialises the share SDK each time content is built, before any OnekeyShare is created.
		ShareSDK.initSDK(this);
		int position = viewPager.getCurrentItem();
		SearchEntity entity = searchList.get(position);
		
		// The share link comes from the current item's id with a second argument of "0".
		String url =InterfaceUrls.getInstance().getDownloadUrl(String.valueOf(entity.getId()),"0");
				

		String title = entity.getTitle();

		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setNotification(R.drawable.logo,
				getString(R.string.app_name));
		// 标题、标题链接、文本、图片、分享的URL
		oks.setTitle(title);
		oks.setTitleUrl(url); // 标题的超链接
		// The shared text is the item description with the link appended directly after it.
		oks.setText(entity.getDescription()+url);
		// Every share uses one fixed icon file under the article directory, written once from the
		// app logo.
		String imgUrl = AppConfig.ARTICLE_DIR + "/default.png";
		File iconFile = new File(imgUrl);

		// Only writes the icon when it is missing, so later shares reuse the existing file.
		if (!iconFile.exists()) {
			saveShareImage(imgUrl);
		}
		oks.setImagePath(imgUrl);
		oks.setTitleUrl(url); // 标题的超链接
		// 分享网络图片的URL（人人网，QQ空间用的URL）
		oks.setUrl(url);
		return oks;
	}

	/**
	 * 保留分享图标
	 * 
	 * @param path
	 */
	private void saveShareImage(String path) {
		try {
			File iconFile = new File(path);
			// Creates the file first so the output stream opens on an existing path; an
			// IOException only prints a stack trace, and the share then still points at this path.
			iconFile.createNewFile();
			Bitmap bitmap = BitmapFactory
					.decodeResource(getResources(), R.drawable.logo);
			FileOutputStream fos = new FileOutputStream((iconFile));
			// Writes the logo as PNG at quality 100.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Returns the marker "readok" plus the list and page count, which may have grown
			// through loadMore, so the list screen can adopt them.
			Intent intent = new Intent();
			intent.putExtra("result", "readok");
			intent.putExtra("infolist", searchList);
			intent.putExtra("count", count);
			setResult(Activity.RESULT_OK, intent);
			finish();

		}
		// Returns false for every key without calling the superclass method.
		return false;
	}


	/**
	 * OnTouch 跟踪滑动轨迹
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The gesture detector's result decides whether the touch is consumed.
		return gestureDetector.onTouchEvent(event);	
	}
	
	
	private SimpleOnGestureListener gestureListener = new GestureListener(this);
}
