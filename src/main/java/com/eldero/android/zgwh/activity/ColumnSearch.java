/*
 * Runs a keyword search inside one column or resource and lists the results, with a footer view
 * that loads further pages. initViews reads the from extra: infolist means the homeEntity extra is
 * a HomeEntity, and any other value, null included, means it is a ResourceEntity; either way its
 * id limits the search. initData binds the results list to the adapter and creates
 * ColumnSearchResultHandler, to which every KeyWord request reports. loadMore starts one request
 * at a time, guarded by the loading flag.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.SearchResultAdapter;
import com.eldero.model.blf.ColumnSearchService;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.model.entity.SearchEntity;
import com.eldero.platform.util.NetworkUtils;

import java.util.ArrayList;

/**
 *
 * Column Search
 */
public class ColumnSearch extends BaseActivity {
	// æ•°æ®ç¼“å­˜
	ArrayList<SearchEntity> results = new ArrayList<SearchEntity>();
	ArrayList<SearchEntity> cachedResults;

	/**
	 * Keyword sent with every page request; loadMore sends it again for each further page.
	 */
	String keyword = "";

	// ç•Œé¢æ˜¾ç¤º
	Button searchButton;

	EditText searchEdit;

	private Button backButton;
	TextView titleText;
	private Button voiceButton;
	private HomeEntity homeEntity;
	private ResourceEntity resourceEntity;
	/**
	 * Id of the column or resource the search is limited to, taken from the entity in the Intent.
	 */
	int id;
	private String from;
	// æœç´¢ç»“æœ
	ListView listView;
	RelativeLayout progressLayout;
	// è¿”å›ImageBtn
	ImageView backImage;
	// è¿”å›TextView
	TextView backText;

	// Adapter
	SearchResultAdapter adapter;

	// çŠ¶æ€
	boolean loading;

	/**
	 * Created in initData and passed to every KeyWord request, so loadMore needs initData to have
	 * run.
	 */
	Handler handler;

	/**
	 * isFirstPage starts true: the next answer is taken as the first page of a search.
	 */
	boolean isFirstPage = true;
	// è¯·æ±‚æ•°æ®
	int startPage = 1;
	/**
	 * loadMore increments this before it requests, so starting from 1 the first load-more asks for
	 * page 2.
	 */
	int currentPage = 1;
	ColumnSearchService searchService;
	View footView;
	ProgressBar footProgress;
	TextView footText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// è®¾ç½®å¸ƒå±€
		setContentView(R.layout.columnsearch);
		// åˆå§‹åŒ–æ§ä»¶
		this.initViews();
		// initData must follow initViews, because it uses the views, the entity and the from value
		// set there.
		this.initData();
	}

	/**
	 * åˆå§‹åŒ–æ§ä»¶
	 */
	private void initViews() {
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		// The same extra key, homeEntity, holds a different type depending on from, so the cast
		// has to follow this test.
		if ("infolist".equals(from)) {
			homeEntity = (HomeEntity) intent.getSerializableExtra("homeEntity");
			id = homeEntity.getI_id();
		} else {
			resourceEntity = (ResourceEntity) intent
					.getSerializableExtra("homeEntity");
			id = resourceEntity.getI_id();
		}
		backButton = (Button) findViewById(R.id.columnsearchback);
		searchButton = (Button) findViewById(R.id.searchBtn);
		voiceButton = (Button) findViewById(R.id.search_withvoice_btn);
		titleText = (TextView) findViewById(R.id.search_top_text);
		searchEdit = (EditText) findViewById(R.id.search_et);
		voiceButton.setVisibility(View.GONE);
		// Left padding of 20 pixels keeps typed text clear of the field's edge; the voice button
		// above is hidden.
		searchEdit.setPadding(20, 0, 0, 0);
		listView = (ListView) findViewById(R.id.columnsearchlist);
		progressLayout = (RelativeLayout) findViewById(R.id.proRelLayout);
		// æŸ¥æ‰¾è¿”å›æŒ‰é’®
		backImage = (ImageView) findViewById(R.id.search_back);
		backText = (TextView) findViewById(R.id.columnsearch_back_text);

		searchService = new ColumnSearchService();
		initFootView();
	}

	private void initData() {

		backImage.setVisibility(View.VISIBLE);
		backText.setVisibility(View.VISIBLE);

		// The adapter is given the results list itself, so entries added to results appear after a
		// notify.
		adapter = new SearchResultAdapter(results, this);
		adapter.notifyDataSetChanged();

		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setAdapter(adapter);
		handler = new ColumnSearchResultHandler(this);
		listView.setOnItemClickListener(itemClickListener);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if ("infolist".equals(from)) {
			// åç§°æ˜¾ç¤º
			titleText.setText(homeEntity.getVc_name());
		} else {
			titleText.setText(resourceEntity.getVc_resname());

		}

		searchButton.setOnClickListener(searchClickListener);
		voiceButton.setOnClickListener(voiceClickListener);
	}

	/**
	 * æœç´¢ç›‘å¬
	 */
	private View.OnClickListener searchClickListener = new ColumnSearchClickListener(ColumnSearch.this);

	/**
	 * åˆ—è¡¨ç›‘å¬
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ColumnSearchItemClickListener(ColumnSearch.this);

	/**
	 * è¯­éŸ³æœç´¢ç‚¹å‡»
	 */
	private View.OnClickListener voiceClickListener = new ColumnSearchFilterListener(ColumnSearch.this);

	private void initFootView() {
		// The footer is inflated with no parent; a tap on it is handled by
		// ColumnSearchMoreListener.
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		footProgress = (ProgressBar) footView
				.findViewById(R.id.foot_progressbarloading);
		footText = (TextView) footView.findViewById(R.id.footTV01);
		footView.setOnClickListener(new ColumnSearchMoreListener(ColumnSearch.this));
	}

	/**
	 * åŠ è½½æ›´å¤šæ•°æ®
	 */
	final void loadMore() {
		// A request starts only when the network is up and no request is in flight.
		if (NetworkUtils.isNetworkAvailable(this) && !loading) {
			// loading and the unclickable footer stop a second tap from starting a duplicate
			// request.
			loading = true;
			// è¯·æ±‚ç½‘ç»œæ•°æ®æ—¶ï¼Œåˆ¤æ–­è„šæ˜¯å¦å¯ç‚¹å‡»
			footView.setClickable(false);
			currentPage++;
			searchService.new KeyWord(keyword, currentPage, handler, id)
					.execute();
		} else if (!loading) {
			// 没有网络: 脚换回文字, 可再点
			footText.setVisibility(View.VISIBLE);
			footProgress.setVisibility(View.GONE);
			Toast.makeText(ColumnSearch.this,
					getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; every key, back included, returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
