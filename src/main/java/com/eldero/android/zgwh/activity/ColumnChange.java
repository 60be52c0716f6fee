/*
 * Lists the columns of one channel so the user can pick one, putting an All row first unless the
 * channel type is 6. initData reads the back flag and two HomeEntity extras from the Intent, sets
 * the title from backentity when the flag is set and from homeentity otherwise, and loads the
 * items by the homeentity id. The adapter gets the items plus a Bundle carrying the back name, the
 * home name and the back flag; row clicks and the back image are handled by separate listener
 * classes that receive this activity.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.ColumnChangeAdapter;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.entity.HomeEntity;

import java.util.ArrayList;

/**
 * column change
 */
public class ColumnChange extends BaseActivity {
	private ListView listView;
	private ColumnChangeAdapter adapter;
	TextView titleText;

	ArrayList<HomeEntity> items;
	/**
	 * -1 means no row is selected.
	 */
	int selectedIndex = -1;
	/**
	 * Set to true when an All row is inserted at index 0, which shifts every channel item one
	 * position down the list.
	 */
	boolean hasAllItem = false;

	// è¿”å›æ˜¯ä¸æ˜¯è¿”å›æŒ‰é’®
	boolean backFlag;

	// å¦‚æœæ˜¯è¿”å›çš„çš„æ åç§°
	HomeEntity backEntity;

	// ä¸Šä¸ªæ ç›®çš„chennelentity
	HomeEntity homeEntity;

	// è¿”å›btn
	private ImageView backImage;

	private InfoListService infoService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// è®¾ç½®å¸ƒå±€
		setContentView(R.layout.columnchange);
		// åˆå§‹åŒ–æ§ä»¶
		this.initViews();
		// å¤„ç†ä¿¡æ¯
		this.initData();
	}

	public void initViews() {
		listView = (ListView) findViewById(R.id.columnchangelist);
		titleText = (TextView) findViewById(R.id.checktext);
		backImage = (ImageView) findViewById(R.id.backimage);
		infoService = new InfoListService();
	}

	public void initData() {
		// æ ç›®åŸºç¡€æ•°æ®
		Intent intent = getIntent();
		backFlag = intent.getBooleanExtra("back", false);
		// homeentity is read even when back is set, because the item list and homeinfoname always
		// come from it.
		homeEntity = (HomeEntity) intent.getSerializableExtra("homeentity");
		if (backFlag) {
			backEntity = (HomeEntity) intent.getSerializableExtra("backentity");
			titleText.setText(backEntity.getVc_name());
		} else {
			titleText.setText(homeEntity.getVc_name());
		}

		listView.setCacheColorHint(Color.TRANSPARENT);

		items = infoService.getResInChennel(homeEntity.getI_id());
		// Only channel type 6 has no All row; for any other type, 3 items become 4, with All at
		// position 0.
		if (homeEntity.getChannelType() != 6) {
			hasAllItem = true;
			// The All row is a bare entity whose only value is its name.
			HomeEntity item = new HomeEntity();
			item.setVc_name(getString(R.string.all));
			items.add(0, item);
		}
		// é€‚é…å™¨
		Bundle changeBundle = new Bundle();
		if (backFlag) {
			changeBundle.putString("backname",
					backEntity.getVc_name());
		} else {
			changeBundle.putString("backname",
					homeEntity.getVc_name());
		}
		changeBundle.putString("homeinfoname",
				homeEntity.getVc_name());
		changeBundle.putBoolean("backflag", backFlag);
		adapter = new ColumnChangeAdapter(items, this, changeBundle);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		backImage.setOnClickListener(backClickListener);

	}

	private AdapterView.OnItemClickListener itemClickListener = new ColumnChangeItemClickListener(
			ColumnChange.this);

	private View.OnClickListener backClickListener = new ColumnChangeConfirmListener(ColumnChange.this);
}
