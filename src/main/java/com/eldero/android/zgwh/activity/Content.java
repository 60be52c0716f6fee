/*
 * Shows one article per ViewPager page, built from the "infolist" extra, and asks for more
 * articles when the user reaches the last page. initViews finds the views first, then initData
 * reads the intent, gives loadedFlags one entry per item and passes the list, flags and progress
 * views to ContentWebPagerAdapter. loadMore sends the request for the next page, and
 * ContentMessageHandler, built in initData, receives its reply. The toolbar actions read the
 * article at viewPager.getCurrentItem(). The back key and the back button run the same listener.
 */
package com.eldero.android.zgwh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.base.jmportal.adapter.ContentWebPagerAdapter;
import com.eldero.android.zgwh.activity.helper.HomeViewHelper;
import com.eldero.android.zgwh.activity.helper.TouchScriptInvoker;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.blf.ContentService;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.blf.MessageCenterService;
import com.eldero.model.blf.PushService;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.PushListEntity;
import com.eldero.platform.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文章正文页: 在 "infolist" 上翻页, 到最后一页时加载下一页; 收藏、分享、字体、评论、原文.
 * 非推送文章返回时用结果码 33 交回(可能变长的)列表、页码和位置.
 */
public class Content extends BaseActivity implements View.OnTouchListener {

	/**
	 * 来源: "other"、"weibo"、"weiboChannel"、"interview" 或推送来的 "infoPushContent"
	 */
	String from;
	ArrayList<InfoEntity> infoList;
	ArrayList<InfoEntity> tempInfoList;
	ArrayList<PushListEntity> pushList = new ArrayList<PushListEntity>();
	/**
	 * 每页是否已加载完, 与 infoList 下标对应, 交给 adapter
	 */
	ArrayList<Boolean> loadedFlags = new ArrayList<Boolean>();
	/**
	 * 已加载到的页码
	 */
	int count;
	int position;
	/**
	 * Set from infoList.size() in initData and compared with position to decide whether the opened
	 * page is already the last one.
	 */
	int totalCount;
	int sizeBackup;
	boolean firstFlag;
	/**
	 * Starts true; loadMore clears it only when a request is actually sent, and this class never
	 * sets it back.
	 */
	boolean canLoadMore = true;
	String resIds;
	/**
	 * 当前文章标题
	 */
	String currentTitle;
	private int weiboType;

	ViewPager viewPager;
	ContentWebPagerAdapter contentAdapter;
	CollectionService collectionService;
	InfoListService infoListService;
	Handler handler;
	ImageView collectView;
	ImageView oritextView;
	RelativeLayout progressLayout;
	ProgressBar progressBar;
	TextView commentNumView;
	private TouchScriptInvoker touchScriptInvoker;
	private GestureDetector gestureDetector;
	/**
	 * The back button and onKeyDown share this listener, so both leave the screen the same way.
	 */
	private View.OnClickListener backListener = new ContentBackListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		// initViews must run before initData, which uses viewPager, progressBar, progressLayout,
		// collectView, oritextView and commentNumView.
		initViews();
		initData();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		collectView = (ImageView) findViewById(R.id.content_collect);
		oritextView = (ImageView) findViewById(R.id.content_oritext);
		progressLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		progressBar = (ProgressBar) findViewById(R.id.content_progressbarloading);
		commentNumView = (TextView) findViewById(R.id.comment_num);

		findViewById(R.id.content_back).setOnClickListener(backListener);
		findViewById(R.id.content_share).setOnClickListener(new ContentThrottledClickListener(this));
		findViewById(R.id.font_set).setOnClickListener(new ContentFontSizeListener(this));
		findViewById(R.id.content_comment).setOnClickListener(new ContentCommentEntryListener(this));
		// 点评论数角标直接看评论列表
		commentNumView.setOnClickListener(new ContentCommentClickListener(this));
		collectView.setOnClickListener(new ContentCollectToggleListener(this));
		oritextView.setOnClickListener(new ContentOpenUrlListener(this));
		// gestureListener is a field initializer, so it is already set when initViews runs.
		gestureDetector = new GestureDetector(this, gestureListener);
	}

	/**
	 * handler 要先于 InfoListService 建好, 因为服务持有它
	 */
	@SuppressWarnings("unchecked")
	private void initData() {
		handler = new ContentMessageHandler(this);
		infoListService = new InfoListService(handler);
		collectionService = new CollectionService();

		Intent intent = getIntent();
		// initData assumes this extra is present and non-empty, because it calls size() and
		// get(position) on it without a check.
		infoList = (ArrayList<InfoEntity>) intent.getSerializableExtra("infolist");
		// 发送方的键名就是 "positon"
		position = intent.getIntExtra("positon", 0);
		count = intent.getIntExtra("count", 0);
		resIds = intent.getStringExtra("resids");
		from = intent.getStringExtra("from");
		weiboType = intent.getIntExtra("weibotype", 0);
		totalCount = infoList.size();
		// One false per item, so loadedFlags stays index-aligned with infoList from the start.
		for (int i = 0; i < infoList.size(); i++) {
			loadedFlags.add(false);
		}

		// Created before the adapter, which receives it; gestureListener also uses it for taps.
		touchScriptInvoker = new TouchScriptInvoker(this, viewPager, "Content");
		HashMap<String, View> map = new HashMap<String, View>();
		map.put("progress", progressBar);
		map.put("relativeback", progressLayout);
		Bundle bundle = new Bundle();
		bundle.putInt("weibotype", weiboType);
		bundle.putString("from", from);
		contentAdapter = new ContentWebPagerAdapter(infoList, viewPager, this, touchScriptInvoker, map,
				loadedFlags, bundle);
		viewPager.setAdapter(contentAdapter);
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(new ContentPageChangeListener(this));

		// 打开的这一页不会触发 onPageSelected, 它的状态在这里设
		InfoEntity info = infoList.get(position);
		currentTitle = info.getVc_infotitle();
		info.setB_isRead(true);
		infoListService.isRead(String.valueOf(info.getI_id()));
		collectView.setImageResource(info.isB_isCollect() ? R.drawable.article_collect_press
				: R.drawable.article_collect);
		// A null or empty title URL hides the original-text button for the opened article.
		if (TextUtils.isEmpty(info.getVc_infotitleurl())) {
			oritextView.setVisibility(View.GONE);
		}
		new ContentService().getCommentNum(currentTitle, commentNumView);
		// When the opened article is already the last one, no page change can reach the end, so
		// the next page is requested at once. Example: 10 items opened at position 9 call loadMore
		// immediately.
		if (position == totalCount - 1) {
			loadMore();
		}
	}

	/**
	 * 加载下一页. 推送文章取更早的推送消息(handler 收 what 0), 其它取资讯列表下一页(what 456,
	 * 没取到时 handler 退回 count). 断网时不请求, 只收起进度.
	 */
	final void loadMore() {
		// Offline, count is not raised and canLoadMore is left as it was, so a later attempt asks
		// for the same page.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			progressLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			return;
		}
		canLoadMore = false;
		boolean push = "infoPushContent".equals(from);
		// The next request is keyed by the last item. Push and "c" lists use its time; other lists
		// use its order id, key and top id.
		InfoEntity last = infoList.get(infoList.size() - 1);
		if (push) {
			// Push items ask for 10 older messages by time; count is not raised on this path.
			new PushService().getPushList(handler, new MessageCenterService().getStrBySortIdIsChecked(this), "",
					last.getVc_infotime(), 10);
		} else if ("c".equals(Infolist.infoType)) {
			// Raised before the request. Example: count 2 becomes 3 and page 3 is requested.
			count++;
			infoListService.new GetInfo(resIds, "", last.getVc_infotime(), "", "", 0, count, "c").execute();
		} else {
			count++;
			infoListService.new GetInfo(resIds, "", last.getOrderid(), last.getKey(), last.getTopId(), 0, count,
					"r").execute();
		}
	}

	final OnekeyShare buildShareContent() {
		ShareSDK.initSDK(this);
		// Shares the article on the page showing now, not the one first opened.
		InfoEntity info = infoList.get(viewPager.getCurrentItem());
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setNotification(R.drawable.logo, getString(R.string.app_name));
		oks.setTitle(info.getVc_infotitle());
		oks.setTitleUrl(info.getVc_infotitleurl());
		// The body is the subtitle followed directly by the URL, with no separator.
		oks.setText(info.getVc_infosubtext() + info.getVc_infotitleurl());
		// An image is attached only when the article has a picture. The local path is built from
		// the picture, resource id and article id, and the URL from firstSegment of the picture
		// field.
		if (!TextUtils.isEmpty(info.getVc_infopic())) {
			oks.setImagePath(new HomeViewHelper().getImagePath(info.getVc_infopic(),
					String.valueOf(info.getI_inforesourceid()), info.getI_id()));
			oks.setImageUrl(new HomeViewHelper().firstSegment(info.getVc_infopic()));
		}
		return oks;
	}

	void showShare(Context context, OnekeyShare oks) {
		oks.show(context);
	}

	/**
	 * 评论页发表成功后以结果码 1 带回 "infotitle", 刷新评论数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other result codes and a null intent are ignored.
		if (resultCode == 1 && data != null) {
			new ContentService().getCommentNum(data.getStringExtra("infotitle"), commentNumView);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true skips the default back handling, so leaving the screen is left to
		// backListener. backListener is called with a null view.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backListener.onClick(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns what the detector reports; gestureListener returns false for single taps.
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * 单击把点击位置交给页面脚本; 返回 false, 网页照常滚动
	 */
	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			touchScriptInvoker.sendClickPosition(e.getX(), e.getY());
			return false;
		}
	};
}
