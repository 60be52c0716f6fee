/*
 * Channel ordering screen that keeps channel names, channel entities and images in three parallel
 * lists. refreshOrder fills them from HomeService and shows them in a list. In edit mode a
 * DragGridView reorders them, and drop moves the same index in all three lists so they stay
 * aligned.
 */
package com.eldero.android.zgwh.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.ChannelDragAdapter;
import com.eldero.android.base.jmportal.adapter.ChannelListAdapter;
import com.eldero.model.blf.HomeService;
import com.eldero.model.entity.HomeEntity;

import java.util.ArrayList;

/**
 * 栏目排序: 平时用列表显示首页栏目, 点"排序"换成可拖动的格子, 点"确认"保存.
 * "mode" 为 "home" 时保存后留在本页, 否则保存后关闭.
 */
public class ChannelOrder extends BaseActivity {

	/**
	 * Read from the intent in onCreate; it is null when the extra is absent.
	 */
	String mode;
	HomeService orderService;
	ChannelListAdapter orderAdapter;
	ChannelDragAdapter editAdapter;
	/**
	 * 三个列表下标对应: 栏目名、栏目(保存的就是它的顺序)、栏目图片
	 */
	ArrayList<String> titleList = new ArrayList<String>();
	ArrayList<HomeEntity> orderList = new ArrayList<HomeEntity>();
	ArrayList<String> imageList = new ArrayList<String>();
	ListView listView;
	DragGridView dragGrid;
	View bottomLayout;
	TextView toggleButton;
	/**
	 * True while the drag grid is shown; both back paths check it.
	 */
	boolean isEditing;

	/**
	 * 拖到新位置后三个列表同步移动
	 */
	DragGridView.DropListener dropListener = new DragGridView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// Remove then insert shifts the items: moving from 0 to 2 in [A,B,C,D] gives
			// [B,C,A,D].
			titleList.add(to, titleList.remove(from));
			orderList.add(to, orderList.remove(from));
			imageList.add(to, imageList.remove(from));
			// Only the edit grid is refreshed here. The list adapter reads the same title and
			// image lists, so it shows the new order when it is next redrawn.
			editAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channelorder);
		mode = getIntent().getStringExtra("mode");
		listView = (ListView) findViewById(R.id.channelorder_list);
		dragGrid = (DragGridView) findViewById(R.id.channelorder_grid);
		bottomLayout = findViewById(R.id.channelorder_bottom);
		toggleButton = (TextView) findViewById(R.id.channelorder_toggle);
		toggleButton.setOnClickListener(new ChannelOrderToggleListener(this));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While editing, the back button opens OrderDialog with a confirm listener instead
				// of closing.
				if (isEditing) {
					new OrderDialog(ChannelOrder.this).show(new ChannelOrderConfirmListener(ChannelOrder.this));
				} else {
					finish();
				}
			}
		});
		orderService = new HomeService();
		// The initial load is posted to ChannelOrderRefreshHandler as message 456 rather than run
		// inline.
		new ChannelOrderRefreshHandler(this).sendEmptyMessage(456);
	}

	/**
	 * 从首页栏目重读顺序, 用列表显示
	 */
	final void refreshOrder() {
		// Clearing before refilling keeps the three lists equal in length across repeated calls.
		titleList.clear();
		orderList.clear();
		imageList.clear();
		orderList.addAll(orderService.getHomeList());
		for (HomeEntity entity : orderList) {
			titleList.add(entity.getVc_name());
			imageList.add(entity.getVc_pic());
		}
		// Each refresh builds a new adapter over the same three lists.
		orderAdapter = new ChannelListAdapter(this, titleList, orderList, imageList);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setAdapter(orderAdapter);
		setupListView(listView);
	}

	/**
	 * 换回列表时从第一项显示
	 */
	final void setupListView(ListView list) {
		list.setSelection(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the dialog without a confirm listener and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && isEditing) {
			new OrderDialog(this).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
