/*
 * Shows info entries from the "infolist" extra in a swipeable pager, opened at the index given by
 * "positon", with share, collect, original-text, font-size and back controls that act on the page
 * on screen. onCreate and onNewIntent both run initViews and then initData, and initData needs the
 * views already found because loadIntentData shows and hides buttons. Selecting the last loaded
 * page calls loadMore, which sends an InfoListService request whose results go to ContentHandler.
 * Both the Back key and the back button return the list, the page counter and lastPosition with
 * result code 33 and then finish.
 */
package com.eldero.android.zgwh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;
import com.eldero.android.zgwh.activity.helper.HomeViewHelper;
import com.eldero.android.zgwh.activity.helper.TouchScriptInvoker;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.blf.ContentService;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LBSContent extends BaseActivity implements View.OnTouchListener{

	private ImageView shareButton;
	private ImageView commentButton; 
	ImageView collectButton;
	ImageView oriTextButton;
	private ImageView fontSetButton;
	private ImageView backButton;
	private RelativeLayout commentButtonNumLayout;
	private TextView commentNumView;
	ViewPager viewPager;
	ArrayList<InfoEntity> infoList;
	ArrayList<InfoEntity> tempList;
	/**
	 * Index of the page on screen; it starts from the "positon" extra and is updated in
	 * onPageSelected.
	 */
	private int currentPosition;
	ContentPagerAdapter pagerAdapter;
	TouchScriptInvoker touchScriptInvoker;
	CollectionService collectionService;
	Handler handler;
	int infoCount;
	/**
	 * The page shown before the latest selection; it is returned to the caller as "position".
	 */
	int lastPosition;
	/**
	 * Size of infoList when the intent was read; a selected position p is the last loaded page
	 * when totalCount == p + 1.
	 */
	int totalCount;
	/**
	 * Page counter for InfoListService requests; it starts from the "count" extra and loadMore
	 * raises it by one before each request.
	 */
	int pageIndex;
	String resIds;
	String sourceTag;
	RelativeLayout proRelLayout;
	ProgressBar loadingProgress;
	Boolean loadEnabled = true;
	private GestureDetector gestureDetector;
	InfoListService service;

	/**
	 * Set to false by loadMore; while it is false, onPageSelected does not ask for another page.
	 */
	boolean canLoadMore = true;
	
	/**
	 * One flag per entry, shared with ContentPagerAdapter and refilled in initData so that it
	 * matches infoList.
	 */
	ArrayList<Boolean> readFlags = new ArrayList<Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		initViews();
		initData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new layout replaces every view, so initViews has to find them again. setIntent must
		// come before initData so that loadIntentData reads the new extras rather than the old
		// ones.
		setContentView(R.layout.content);
		setIntent(intent);
		initViews();
		initData();
	}

	public void initViews() {
		commentNumView = (TextView) findViewById(R.id.comment_num);
		// Only onTouch uses the detector, and gestureListener keeps the default fling handling.
		gestureDetector = new GestureDetector(gestureListener);
		shareButton = (ImageView) findViewById(R.id.content_share);
		collectButton = (ImageView) findViewById(R.id.content_collect);
		oriTextButton = (ImageView) findViewById(R.id.content_oritext);
		backButton = (ImageView) findViewById(R.id.content_back);
		fontSetButton = (ImageView) findViewById(R.id.font_set);
		commentButton = (ImageView) findViewById(R.id.content_comment);
		commentButtonNumLayout = (RelativeLayout) findViewById(R.id.comment_button_num);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		proRelLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		loadingProgress = (ProgressBar) findViewById(R.id.content_progressbarloading);
		// The collect listener uses this service to add or remove the entry shown on the current
		// page.
		collectionService = new CollectionService();
	}

	public void initData() {
		// The handler and the service must exist before loadIntentData, because it may call
		// loadMore and always calls service.isRead.
		handler = new ContentHandler(this);
		service = new InfoListService(handler);
		loadIntentData();
		// The tag "LBSContent" is given to the invoker together with the pager that it works on.
		touchScriptInvoker = new TouchScriptInvoker(this, viewPager, "LBSContent");

		// The adapter receives the loading spinner and its backdrop under the keys "progress" and
		// "relativeback".
		HashMap<String, View> map = new HashMap<String, View>();
		map.put("progress", loadingProgress);
		map.put("relativeback", proRelLayout);

		// Every item starts unread, so readFlags.size() matches infoList.size() when the adapter
		// is built; a new intent's list replaces the old flags.
		readFlags.clear();
		for (int i = 0; i < infoList.size(); i++) {
			readFlags.add(false);
		}

		pagerAdapter = new ContentPagerAdapter(infoList, viewPager, this,
				touchScriptInvoker, map, readFlags);
		viewPager.setAdapter(pagerAdapter);
		// The current item is set after setAdapter, once the pages exist, so the pager opens on
		// the tapped entry instead of the first one.
		viewPager.setCurrentItem(currentPosition);

		shareButton.setOnClickListener(shareClickListener);
		collectButton.setOnClickListener(collectClickListener);
		// The collect icon follows the current entry's collected flag, in the same way as in
		// onPageSelected.
		if (infoList.get(currentPosition).isB_isCollect()) {
			collectButton.setImageResource(R.drawable.article_collect_press);
		} else {
			collectButton.setClickable(true);
			collectButton.setImageResource(R.drawable.article_collect);
		}

		// Hides the original-text button when the opening entry has no title URL; this method
		// never shows it again.
		if (TextUtils.isEmpty(infoList.get(currentPosition).getVc_infotitleurl())) {
			oriTextButton.setVisibility(View.GONE);
		}

		oriTextButton.setOnClickListener(oriTextClickListener);

		this.backButton.setOnClickListener(backClickListener);

		viewPager.setOnPageChangeListener(pageChangeListener);
		fontSetButton.setOnClickListener(fontSetClickListener);

	}

	private void loadIntentData() {
		Intent intent = getIntent();
		@SuppressWarnings("unchecked")
		ArrayList<InfoEntity> list = (ArrayList<InfoEntity>) intent.getSerializableExtra("infolist");
		infoList = list;
		// The extra key "positon" must match the key written by callers such as LBSInfolist and
		// MainSearch.
		currentPosition = intent.getIntExtra("positon", 0);
		lastPosition = currentPosition;
		commentButtonNumLayout.setVisibility(View.GONE);
		shareButton.setVisibility(View.VISIBLE);
		collectButton.setVisibility(View.VISIBLE);
		infoCount = intent.getIntExtra("count", 0);
		resIds = intent.getStringExtra("resids");
		// For example, with 5 entries opened at index 4, totalCount is 5 == 4 + 1, so the next
		// page is requested at once, because a swipe can never select the last page when it is
		// already shown.
		totalCount = infoList.size();
		if (totalCount == currentPosition + 1) {
			loadMore();
		}

		// The opening entry is marked as read locally, and its id is sent to service.isRead as a
		// string.
		infoList.get(currentPosition).setB_isRead(true);
		service.isRead(String.valueOf(infoList.get(currentPosition).getI_id()));
	}


	private void showShare(Context context, OnekeyShare oks) {
		oks.show(context);

	}

	/**
	 * The share content is built from the pager's current item, so it follows swipes even before
	 * onPageSelected has run.
	 */
	final OnekeyShare buildShare() {
		ShareSDK.initSDK(this);
		int position = viewPager.getCurrentItem();
		InfoEntity info = infoList.get(position);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// notifition icon
		oks.setNotification(R.drawable.logo,
				getString(R.string.app_name));
		// title
		oks.setTitle(info.getVc_infotitle());
		oks.setTitleUrl(info.getVc_infotitleurl());
		// When the entry has no title URL, the first segment of vc_infopic is used as the title
		// link instead, provided that segment is not empty.
		if (TextUtils.isEmpty(info.getVc_infotitleurl())
				&& !TextUtils.isEmpty(new HomeViewHelper()
						.firstSegment(info.getVc_infopic()))) {
			oks.setTitleUrl(new HomeViewHelper().firstSegment(info
					.getVc_infopic()));
		}
		// message
		oks.setText(info.getVc_infosubtext() + info.getVc_infotitleurl());

		// The image settings are skipped only when vc_infopic equals ""; the local path comes from
		// HomeViewHelper and is keyed by the resource id and the entry id.
		if (!"".equals(info.getVc_infopic())) {
			oks.setImagePath(new HomeViewHelper().getImagePath(
					info.getVc_infopic(), String.valueOf(info
							.getI_inforesourceid()), info.getI_id()));
			oks.setImageUrl(new HomeViewHelper().firstSegment(info
					.getVc_infopic()));
		}
		return oks;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 with data reloads the comment count for the returned "infotitle" into
		// commentNumView.
		if (resultCode == 1 && data != null) {
			new ContentService().getCommentNum(
					data.getStringExtra("infotitle"), commentNumView);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The Back key sends the same extras and the same code 33 as backClickListener, so the
		// caller can restore the read flags and the paging state. This method returns false for
		// every key without calling super.
		if(keyCode == KeyEvent.KEYCODE_BACK){	
			Intent intent = getIntent();
			intent.putExtra("result", "readok");
			intent.putExtra("infolist", infoList);
			intent.putExtra("count", infoCount);
			intent.putExtra("position", lastPosition);
			setResult(33, intent);	
			finish();
		}
		return false;

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// Touches are passed to the gesture detector, and its answer tells the view whether the
		// touch was consumed.
		return this.gestureDetector.onTouchEvent(event);
	}

	/**
	 * Needs a non-empty infoList, because the next page is keyed by the last item's orderid, key
	 * and topId. When offline, the handler receives what 456 instead and takes infoCount back.
	 */
	final void loadMore() {
		canLoadMore = false;
		// For example, with "count" 2 the request asks for page 3, even when the device is
		// offline.
		infoCount++;
		if (!NetworkUtils.isNetworkAvailable(this)) {
			// no network: let the handler report the failure
			Message msg = new Message();
			msg.what = 456;
			handler.sendMessage(msg);
		} else {
			int size = infoList.size();
			// The request uses the last entry's orderid, key and topId as its position in the
			// feed, followed by 1, infoCount and "r".
			service.new GetInfo(resIds, "", String.valueOf(infoList.get(size - 1).getOrderid()),
					infoList.get(size - 1).getKey(), infoList.get(size - 1).getTopId(), 1, infoCount,
					"r").execute();
		}
	}


	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Reaching the last loaded page loads more; the handler keeps totalCount up to date.
			if (totalCount == position + 1 && canLoadMore) {
				loadMore();
			}
			// lastPosition takes the old currentPosition before it changes. For example, a swipe
			// from page 3 to page 4 leaves lastPosition 3 and currentPosition 4.
			lastPosition = currentPosition;
			currentPosition = position;
			// Each selected entry is marked as read locally and through service.isRead.
			infoList.get(currentPosition).setB_isRead(true);
			service.isRead(String.valueOf(infoList.get(currentPosition).getI_id()));
			
			if (infoList.get(currentPosition).isB_isCollect()) {
				collectButton.setImageResource(R.drawable.article_collect_press);
			} else {
				collectButton.setClickable(true);
				collectButton.setImageResource(R.drawable.article_collect);
			}

			// Unlike initData, this shows the button again when the new entry has a title URL.
			if (TextUtils.isEmpty(infoList.get(position).getVc_infotitleurl())) {
				oriTextButton.setVisibility(View.GONE);
			} else {
				oriTextButton.setVisibility(View.VISIBLE);
			}
			
	
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	};

	private OnClickListener shareClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			LBSContent.this.showShare(LBSContent.this, buildShare());
		}

	};

	private OnClickListener collectClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The current collected flag decides between adding the entry to collections and
			// removing it; the button is passed to the service in both cases.
			int position = viewPager.getCurrentItem();
			InfoEntity info = infoList.get(position);
			if (!info.isB_isCollect()) {
				collectionService.setCollection(info, collectButton);
			} else {
				collectionService.deleteCollection(info, collectButton);
			}
		}
	};

	private OnClickListener oriTextClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			int position = viewPager.getCurrentItem();
			InfoEntity info = infoList.get(position);
			Intent intent = new Intent(LBSContent.this, ContentOriText.class);
			// ContentOriText receives only the title URL of the entry on screen.
			intent.putExtra("infotitleurl", info.getVc_infotitleurl());
			startActivity(intent);
		}
	};

	
	private OnClickListener commentClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = viewPager.getCurrentItem();
			InfoEntity info = infoList.get(position);
			Intent intent = new Intent(LBSContent.this, InfoComment.class);
			intent.putExtra("infotitle", info.getVc_infotitle());

			if (info.getCommentNum() != "") {
				String[] commentnums = info.getCommentNum().split("-");
				intent.putExtra("commentnum", commentnums[0]);

			} else {
				intent.putExtra("commentnum", "0");
			}

			startActivityForResult(intent, 1);
		}
	};
	


	private OnClickListener closeClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	private OnClickListener backClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = getIntent();
			intent.putExtra("result", "readok");
			intent.putExtra("infolist", infoList);
			intent.putExtra("count", infoCount);
			intent.putExtra("position", lastPosition);
			setResult(33, intent);
			finish();

		}
	};

	
	private OnClickListener fontSetClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
					LBSContent.this).inflate(R.layout.fontset, null);
			final PopupWindow popupWindow = new PopupWindow(layout,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// A background drawable is set so that this focusable, outside-touchable popup can be
			// dismissed by touching outside it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);

			popupWindow.showAsDropDown(findViewById(R.id.bottomlayout));

			SeekBar seekBar = (SeekBar) layout.findViewById(R.id.fontseekbar);
			// The SeekBar works 10 below the real font size: a font size of 18 sets progress 8,
			// and progress 6 sets size 16.
			seekBar.setProgress(pagerAdapter.getMaxFontSize() - 10);
			seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Only the WebView tagged "mywebiew" inside the pager gets the new size at
					// once; the adapter keeps the size for the pages it builds.
					WebSettings settings = ((WebView) viewPager
							.findViewWithTag("mywebiew")).getSettings();
					settings.setDefaultFontSize(progress + 10);
					pagerAdapter.setFontSize(progress + 10);

				}
			});

		}
	};

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}
	};

}
