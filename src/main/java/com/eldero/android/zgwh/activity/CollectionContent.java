/*
 * Shows the collected entries handed over in the launching Intent as swipeable pages, with buttons
 * to share, toggle collection, set font size, open the original text and go back. onCreate runs
 * initViews and then initData, which needs those views. initData calls loadIntent to fill
 * collections and loadedFlags, which must hold one element per entry because the pager adapter
 * reads both by page position. It then creates the handler and touch helper, binds the adapter and
 * attaches the listeners. Sharing builds a OnekeyShare from the entry at the current pager item,
 * writing a logo PNG to disk when the entry has no picture.
 */
package com.eldero.android.zgwh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.base.jmportal.listener.BackClickListener;
import com.eldero.android.zgwh.activity.helper.HomeViewHelper;
import com.eldero.android.zgwh.activity.helper.TouchScriptInvoker;
import com.eldero.state.AppConfig;
import com.eldero.urls.InterfaceUrls;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.dao.CollectionData;
import com.eldero.model.entity.CollectionEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Collection Content
 */
public class CollectionContent extends BaseActivity implements
		OnTouchListener {
	ViewPager viewPager;

	com.eldero.android.base.jmportal.adapter.ContentPagerAdapter pagerAdapter;

	// Data
	CollectionService collectionService;
	/**
	 * Entries read from the colinfolist extra; the pager adapter and createShare both index into
	 * this list by pager position.
	 */
	ArrayList<CollectionEntity> collections;
	/**
	 * åˆ—è¡¨ä¸­å–æ¶ˆæ”¶è—çš„æ¡ç›®
	 */
	ArrayList<CollectionEntity> extraCollections;

	String contentId;
	/**
	 * Pager position to open at, taken from the positon extra, or 0 when the extra is absent.
	 */
	int startIndex;
	/**
	 * Page number taken from the count extra; incrementAndNotify adds one to it before posting
	 * message 123.
	 */
	int page;

	// æ”¶è—
	Boolean isCollected = true;
	ImageView collectButton;
	/**
	 * 每页是否已加载完, 与 collections 下标对应, 交给 adapter
	 */
	ArrayList<Boolean> loadedFlags = new ArrayList<Boolean>();

	// åŠ è½½æ•°æ®
	int pageCount;
	/**
	 * Cleared by incrementAndNotify just before it posts its load message.
	 */
	boolean needsLoad = true;

	// Touch Helper
	TouchScriptInvoker pagerHelper;

	// æ‰‹åŠ¿æ£€æµ‹
	private GestureDetector gestureDetector;

	// åŸæ–‡
	private ImageView originalTextButton;
	// åˆ†äº«
	private ImageView shareButton;
	// è¿”å›
	private ImageView backButton;
	// å­—ä½“è®¾ç½®
	private ImageView fontSetButton;
	ProgressBar progressBar;
	RelativeLayout progressLayout;
	// è¯„è®º
	private ImageView commentButton;
	private RelativeLayout commentLayout;
	// è¯„è®ºæ•°
	private TextView commentCountText;
	// ç»Ÿè®¡æ”¶è—æ•°æ®åº“
	CollectionData collectionData;
	// ç¼“å­˜æ•°æ®
	int collectionCount;

	/**
	 * Created in initData, so incrementAndNotify must not run before initData or the send fails on
	 * null.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		// initViews must come first, because initData uses the buttons, pager and progress views
		// it finds.
		initViews();
		initData();
	}

	public void initViews() {
		// Every touch passed to onTouch goes through this detector into gestureListener.
		gestureDetector = new GestureDetector(gestureListener);
		shareButton = (ImageView) findViewById(R.id.content_share);
		collectButton = (ImageView) findViewById(R.id.content_collect);
		originalTextButton = (ImageView) findViewById(R.id.content_oritext);
		backButton = (ImageView) findViewById(R.id.content_back);
		fontSetButton = (ImageView) findViewById(R.id.font_set);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		progressLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		progressBar = (ProgressBar) findViewById(R.id.content_progressbarloading);
		collectionService = new CollectionService();
		commentButton = (ImageView) findViewById(R.id.content_comment);
		commentLayout = (RelativeLayout) findViewById(R.id.comment_button_num);
		commentCountText = (TextView) findViewById(R.id.comment_num);
	}

	/**
	 * åˆå§‹åŒ–
	 */
	public void initData() {
		// The original-text button starts hidden, although a click listener is attached to it
		// further down.
		originalTextButton.setVisibility(View.GONE);
		// æ”¶è—æ•°æ®åº“
		loadIntent();

		// The handler is created after loadIntent, so it exists before the pager or any listener
		// can trigger a load.
		this.handler = new CollectionLoadHandler(this);
		// Touch Helper
		pagerHelper = new TouchScriptInvoker(this, viewPager,
				"CollectionContent");

		// PagerHelperå’ŒAdapterå…³è”
		HashMap<String, View> pMap = new HashMap<String, View>();
		pMap.put("progress", progressBar);
		pMap.put("relativeback", progressLayout);
		// collections and loadedFlags are passed together and are read by the same page index; the
		// last argument is null.
		pagerAdapter = new com.eldero.android.base.jmportal.adapter.ContentPagerAdapter(
				collections, viewPager, this, pagerHelper, pMap, loadedFlags,null);

		// ViewPagerå’ŒAdapterå…³è”
		viewPager.setAdapter(pagerAdapter);
		// setCurrentItem comes after setAdapter, because a ViewPager with no adapter does not keep
		// the requested position.
		viewPager.setCurrentItem(startIndex);
		shareButton.setOnClickListener(shareClickListener);
		viewPager.setOnPageChangeListener(pageListener);
		// æ”¶è—
		collectButton.setOnClickListener(collectClickListener);
		// The collect button starts in its pressed image, to match isCollected being true for an
		// entry opened from the collection list.
		collectButton.setImageResource(R.drawable.article_collect_press);
		// åŸæ–‡
		originalTextButton.setOnClickListener(originalClickListener);
		// è¿”å›
		backButton.setOnClickListener(new BackClickListener("backfinsh", this,
				null));

		fontSetButton.setOnClickListener(fontSetListener);
	}

	private void loadIntent() {
		collectionData = new CollectionData(WeimenHuApp.appContext);
		Intent intent = getIntent();
		collections = (ArrayList<CollectionEntity>) intent
				.getSerializableExtra("colinfolist");
		// loadedFlags gets one false per collection, so both lists can be read by the same pager
		// position. The "colinfolist" extra must be present, or size() fails on null.
		for (int i = 0; i < collections.size(); i++) {
			loadedFlags.add(false);
		}
		// The keys positon and count must match the keys the sender used; if a key is missing, 0
		// is used.
		startIndex = intent.getIntExtra("positon", 0);
		page = intent.getIntExtra("count", 0);
		// This is the count of entries received, while page is the page number the sender passed
		// as "count".
		collectionCount = collections.size();
	}

	void shareMethod(Context context, OnekeyShare oks) {
		oks.show(context);
	}

	final OnekeyShare createShare() {
		// The share SDK is initialised each time a share is built, not once per activity.
		ShareSDK.initSDK(this);
		// é›†æˆä¸€é”®åˆ†äº«
		CollectionEntity infoEntity = collections.get(viewPager
				.getCurrentItem());
		// The download URL serves as the title link and is also appended to the shared text.
		final String downLoad = InterfaceUrls.getInstance().getDownloadUrl(
				infoEntity.getI_id(), infoEntity.getType());
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// æ”¹æˆ‘ä»¬è‡ªå·±çš„å›¾ç‰‡
		oks.setNotification(R.drawable.logo, getString(R.string.app_name));
		// æ ‡é¢˜
		oks.setTitle(infoEntity.getVc_infotitle());
		oks.setTitleUrl(downLoad);
		// When the entry has no title URL but its picture field gives a non-empty first segment,
		// that segment replaces the download URL as the title link.
		if(TextUtils.isEmpty(infoEntity.getVc_infotitleurl())&&!TextUtils.isEmpty(new HomeViewHelper().firstSegment(infoEntity.getVc_infopic()))){
			oks.setTitleUrl(new HomeViewHelper().firstSegment(infoEntity.getVc_infopic()));
		}
		// å†…å®¹
		oks.setText(infoEntity.getVc_infosubtext() + downLoad);
		// å›¾ç‰‡
		if (infoEntity.getVc_infopic() == null
				|| "".equals(infoEntity.getVc_infopic())) {
			// An entry whose picture is null or empty falls back to a logo PNG in the article
			// directory, which is written once and reused by later shares.
			String imagePath = AppConfig.ARTICLE_DIR + "/default.png";
			if (!new File(imagePath).exists()) {
				saveDefaultImage(imagePath);
			}
			// A default image that could not be written is left out of the share.
			if (new File(imagePath).exists()) {
				oks.setImagePath(imagePath);
			}

		} else {
			// An entry with a picture is shared with both a local image path and the first segment
			// of the picture field as a remote image URL.
			oks.setImagePath(new HomeViewHelper().getImagePath(
					infoEntity.getVc_infopic(),
					String.valueOf(infoEntity.getI_inforesourceid()),
					infoEntity.getI_id()));
			oks.setImageUrl(new HomeViewHelper().firstSegment(infoEntity
					.getVc_infopic()));
		}
		// The link is downurl with _0 appended, so a downurl of a/b gives a/b_0; a null or empty
		// downurl gives an empty link.
		oks.setUrl(TextUtils.isEmpty(infoEntity.getDownurl())?"":infoEntity.getDownurl()+"_0");
		return oks;
	}

	/**
	 * ä¿å­˜é»˜è®¤å›¾ç‰‡
	 */
	private void saveDefaultImage(String imagePath) {
		File defaultImageFile = new File(imagePath);
		try {
			defaultImageFile.createNewFile();
			Bitmap mapImage = BitmapFactory.decodeResource(getResources(),
					R.drawable.logo);
			FileOutputStream fos = new FileOutputStream(defaultImageFile);
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			mapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			// A partly written file would be reused by every later share.
			defaultImageFile.delete();
		}
	}

	/**
	 * åŠ è½½ä¸‹é¡µæ”¶è—ä¿¡æ¯
	 */
	final void incrementAndNotify() {
		// This clears needsLoad, moves on to the next page, and posts code 123. The handler must
		// test for that same code.
		needsLoad = false;
		page += 1;
		Message message = new Message();
		message.what = 123;
		handler.sendMessage(message);
	}

	/**
	 * å­—ä½“è®¾ç½®ç›‘å¬
	 */
	private OnClickListener fontSetListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			 // A new font-size listener is built on each click and given pageListener, so font
			 // changes and page changes are handled by the same object.
			 CollectionFontSizeListener fontSizeListener= new CollectionFontSizeListener(CollectionContent.this);
			 fontSizeListener.setPopSizeListener(pageListener);
			 fontSizeListener.onClick(v);
		}
	};

	/**
	 * è¯„è®ºç›‘å¬
	 */
	private OnClickListener commentEntryListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			new ContentCommentListener(CollectionContent.this).onClick(v);
		}
	};

	/**
	 * å…³é—­è¯„è®ºç›‘å¬ï¼Œè¿”å›æŒ‰é’®
	 */
	private OnClickListener commentClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			new CommentOpenListener(CollectionContent.this).onClick(v);

		}
	};
	
	/**
	 * Listener fields are initialised when the activity object is constructed, before onCreate, so
	 * they receive the activity before any of its views exist.
	 */
	private ViewPager.OnPageChangeListener pageListener = new CollectionPageChangeListener(CollectionContent.this);

	private OnClickListener shareClickListener = new DebounceClickListener(CollectionContent.this);

	// æ‰‹åŠ¿
	private SimpleOnGestureListener gestureListener = new GestureListener(CollectionContent.this);

	/**
	 * æ”¶è—ç›‘å¬
	 */
	private OnClickListener collectClickListener = new CollectionToggleListener(CollectionContent.this);

	/**
	 * æŸ¥çœ‹åŸæ–‡ç›‘å¬
	 */
	private OnClickListener originalClickListener = new CollectionOpenUrlListener(CollectionContent.this);

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The result of the gesture detector decides whether the touch counts as consumed.
		return gestureDetector.onTouchEvent(event);
	}
}
