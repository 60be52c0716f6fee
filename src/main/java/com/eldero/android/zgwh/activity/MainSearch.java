/*
 * Keyword search screen: doSearch clears the results and starts a MainSearchService.KeyWord
 * request for page 1, and loadMore asks for the following pages; results are delivered to
 * MainSearchHandler. Tapping a result opens LBSContent with request code 3, and a "readok" result
 * restores the list and the page counter. The Back key first goes back in the WebView's history
 * and hides the engine popup before it leaves. onCreate sets AppState.searchActive and builds the
 * popup after the listeners are in place.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.SearchResultAdapter;
import com.eldero.android.zgwh.activity.helper.SearchEnginePopup;
import com.eldero.android.zgwh.activity.helper.VoiceInputListener;
import com.eldero.model.blf.MainSearchService;
import com.eldero.model.entity.SearchEntity;
import com.eldero.platform.util.NetworkUtils;
import com.eldero.state.AppState;

import java.util.ArrayList;

public class MainSearch extends BaseActivity {

	/**
	 * Static engine name that the search button passes to doSearch.
	 */
	public static String defaultEngine = "QWJS";
	SearchEnginePopup searchEnginePopup;
	View footView;
	TextView footTextView;
	ProgressBar footProgress;
	SearchResultAdapter searchAdapter;
	private Button backButton;
	private ImageButton filterButton;
	Button searchButton;
	private Button voiceButton;
	RelativeLayout proRelLayout;
	EditText searchEdit;
	private String voiceMode;
	ListView resultListView;
	private MainSearchService searchService;
	ArrayList<SearchEntity> searchResults = new ArrayList<SearchEntity>();
	ArrayList<SearchEntity> tempResults;
	boolean isSearching;
	boolean isLoadingMore;

	String keyword = "";

	private Handler handler;

	/**
	 * Page of the last request; doSearch resets it to 1, loadMore raises it, and LBSContent's
	 * "count" result replaces it.
	 */
	int page = 1;
	private int initialPage = 1;

	ImageView backImage;
	TextView backTextView;

	private WebView searchWebView;

	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainsearch);
		AppState.searchActive = true;

		initViews();
		initListeners();

		searchEnginePopup = new SearchEnginePopup(this);
		searchEnginePopup.initPopup();
	}

	public void initViews() {
		prefs = getSharedPreferences("Weimenhui", MODE_PRIVATE);
		voiceMode = prefs.getString("newVoice", "0");
		backButton = (Button) findViewById(R.id.searchback);
		filterButton = (ImageButton) findViewById(R.id.xuan);
		filterButton.setVisibility(View.GONE);
		searchButton = (Button) findViewById(R.id.searchBtn);
		resultListView = (ListView) findViewById(R.id.mainsearchlist);
		searchEdit = (EditText) findViewById(R.id.search_et);
		proRelLayout = (RelativeLayout) findViewById(R.id.proRelLayout);
		backImage = (ImageView) findViewById(R.id.mainsearch_back);
		backTextView = (TextView) findViewById(R.id.mainsearch_back_text);
		searchWebView = (WebView) findViewById(R.id.mainsearchwebview);
		voiceButton = (Button) findViewById(R.id.search_withvoice_btn);
		// The voice button is shown only when the "newVoice" preference is "1" or "2"; otherwise
		// the edit text gets a 20-pixel left padding instead.
		if ("1".equals(voiceMode) || "2".equals(voiceMode)) {
			voiceButton.setVisibility(View.VISIBLE);
		} else {
			voiceButton.setVisibility(View.GONE);
			searchEdit.setPadding(20, 0, 0, 0);
		}

		searchService = new MainSearchService();
		initFooter();
	}

	public void initListeners() {
		searchAdapter = new SearchResultAdapter(searchResults, this);
		searchAdapter.notifyDataSetChanged();
		// The footer is added hidden before setAdapter, so the list can show and hide it later
		// without adding it again.
		footView.setVisibility(View.GONE);
		resultListView.addFooterView(footView);

		resultListView.setAdapter(searchAdapter);
		resultListView.setCacheColorHint(Color.TRANSPARENT);

		backImage.setVisibility(View.VISIBLE);
		backTextView.setVisibility(View.VISIBLE);
		handler = new MainSearchHandler(this);
		backButton.setOnClickListener(backClickListener);
		searchButton.setOnClickListener(searchClickListener);
		voiceButton.setOnClickListener(voiceClickListener);
		resultListView.setOnItemClickListener(itemClickListener);

		filterButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchEnginePopup.togglePopup(searchButton);
			}
		});
	}

	private void initFooter() {
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		footProgress = (ProgressBar) footView
				.findViewById(R.id.foot_progressbarloading);
		footTextView = (TextView) footView.findViewById(R.id.footTV01);
		footView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
	}

	final void loadMore() {
		// Both an offline device and a request already running show the network warning and send
		// nothing.
		if (!NetworkUtils.isNetworkAvailable(MainSearch.this) || isLoadingMore) {
			Toast.makeText(MainSearch.this, getString(R.string.bad_net_warning),
					Toast.LENGTH_SHORT).show();
		} else {
			isLoadingMore = true;
			footView.setClickable(false);
			// The page is raised before the request, and the stored keyword is used as it was
			// typed, untrimmed.
			page++;
			searchService.new KeyWord(keyword, page, handler).execute();
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 3 matches the result-item tap; the returned "count" replaces page so that
		// later loadMore calls continue from there.
		if (requestCode == 3 && data != null
				&& "readok".equals(data.getStringExtra("result"))) {
			@SuppressWarnings("unchecked")
			ArrayList<SearchEntity> tempList = (ArrayList<SearchEntity>) data
					.getSerializableExtra("infolist");
			page = data.getIntExtra("count", page);
			searchResults.clear();
			searchResults.addAll(tempList);
			searchAdapter.notifyDataSetChanged();
		}
	}

	public void doSearch(String engineChoice) {
		isSearching = true;

		if (NetworkUtils.isNetworkAvailable(this)) {
			page = 1;
			// The keyword is stored untrimmed for loadMore, while this first request sends the
			// trimmed text for page 1.
			keyword = searchEdit.getText().toString();
			searchButton.setClickable(false);
			searchResults.clear();
			searchAdapter.notifyDataSetChanged();
			footView.setVisibility(View.GONE);
			proRelLayout.setVisibility(View.VISIBLE);

			backImage.setVisibility(View.INVISIBLE);
			backTextView.setVisibility(View.INVISIBLE);
			// The WebView is hidden and the results list is shown, with the progress layout
			// visible until the handler answers.
			searchWebView.setVisibility(View.INVISIBLE);
			resultListView.setVisibility(View.VISIBLE);
			searchService.new KeyWord(keyword.trim(), initialPage, handler)
					.execute();
		} else {
			Toast.makeText(MainSearch.this, getString(R.string.bad_net_warning),
					Toast.LENGTH_SHORT).show();
			isSearching = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity dismisses the engine popup before the default
		// handling.
		searchEnginePopup.dismissPopup();
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back with no WebView history uses the default handling. With history, Back goes back a
		// page unless the popup is showing, in which case it hides the popup; non-Back keys always
		// get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && !searchWebView.canGoBack()) {
			flag = super.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_BACK && searchWebView.canGoBack()
				&& !searchEnginePopup.isPopupShowing()) {

			searchWebView.goBack(); // goBack()
		}else if(keyCode==KeyEvent.KEYCODE_BACK && searchEnginePopup.isPopupShowing()){
			System.out.println("\u8d70\u4e86isshowing\u65b9\u6cd5========");
			searchEnginePopup.hidePopup();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}

	private OnClickListener searchClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			doSearch(defaultEngine);
		}
	};

	private OnClickListener backClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();

		}
	};

	private OnClickListener voiceClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			new VoiceInputListener(MainSearch.this, searchEdit).startListening();
		}
	};

	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The list has no header, so position is the result's index; page is sent as "count"
			// for LBSContent's paging.
			startActivityForResult(
					new Intent(MainSearch.this, LBSContent.class).putExtra(
							"infolist", searchResults).putExtra("positon",
							position).putExtra("count", page), 3);
		}
	};

}
