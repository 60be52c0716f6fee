/*
 * Favorites screen that lists CollectionEntity rows from collectionList, which the inner adapter
 * reads directly. reload empties the list, resets page to 0 and calls loadMore, which increments
 * page and posts message 456 to CollectionUpdateHandler; message 123 follows. The footer, item
 * tap, long press and dialog buttons are handled by separate listener classes given this activity.
 */
package com.eldero.android.zgwh.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.ArrayListAdapter;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.entity.CollectionEntity;

import java.util.ArrayList;

/**
 * 我的收藏: 每页 20 条, 点底部"更多"翻页, 长按删除, 点击进入收藏正文(请求码 3).
 */
public class Collection extends BaseActivity {

	ArrayList<CollectionEntity> collectionList = new ArrayList<CollectionEntity>();
	ArrayList<CollectionEntity> newCollections;
	CollectionAdapter adapter;
	Handler updateHandler;
	CollectionService collectionService;
	/**
	 * 已加载到的页码, 也作为 "count" 交给收藏正文
	 */
	int page;
	ListView listView;
	View footView;
	/**
	 * 加载监听先把"更多"文字 footText 藏起、把进度条 footProgress 显示, 满页时反过来
	 */
	View footText;
	View footProgress;
	View emptyView;
	View emptyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection);
		listView = (ListView) findViewById(R.id.collectionlist);
		emptyView = findViewById(R.id.collection_back);
		emptyText = findViewById(R.id.collection_back_text);
		findViewById(R.id.back).setOnClickListener(new CollectionCloseListener(this));

		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		footText = footView.findViewById(R.id.footTV01);
		footProgress = footView.findViewById(R.id.foot_progressbarloading);
		footView.setOnClickListener(new CollectionLoadMoreListener(this));

		collectionService = new CollectionService();
		updateHandler = new CollectionUpdateHandler(this);
		adapter = new CollectionAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CollectionItemClickListener(this));
		listView.setOnItemLongClickListener(new CollectionItemLongClickListener(this));
		reload();
	}

	/**
	 * 收藏正文里可能取消了收藏, 回来时从第一页重读
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code from request 3 triggers a reload; other request codes are ignored.
		if (requestCode == 3) {
			reload();
		}
	}

	private void reload() {
		collectionList.clear();
		// Notifying right after clearing keeps the ListView from drawing stale rows before the
		// handler refills the list.
		adapter.notifyDataSetChanged();
		// Reset to 0 so the following loadMore requests page 1.
		page = 0;
		loadMore();
		// 排在 456 之后处理, 这时列表已读好
		updateHandler.sendEmptyMessage(123);
	}

	final void loadMore() {
		// page is incremented before posting: after reload the first call makes it 1, and a footer
		// tap then makes it 2.
		page++;
		updateHandler.sendEmptyMessage(456);
	}

	final void showDeleteDialog(CollectionEntity entity, int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.delecolection));
		// The message is the prompt string followed by the item title and a question mark.
		builder.setMessage(getString(R.string.dele_message) + entity.getVc_infotitle() + "?");
		// The delete listener receives both the position and the entity to act on.
		builder.setPositiveButton(getString(R.string.sure), new CollectionDeleteListener(this, position, entity));
		builder.setNegativeButton(getString(R.string.cancle), new CollectionDialogCancelListener(this));
		builder.create().show();
	}

	/**
	 * 收藏列表: 标题和摘要两行
	 */
	class CollectionAdapter extends ArrayListAdapter<CollectionEntity> {

		CollectionAdapter() {
			super(Collection.this, collectionList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflating with the parent and false gives the row proper layout params without
				// attaching it.
				convertView = LayoutInflater.from(Collection.this).inflate(android.R.layout.simple_list_item_2,
						parent, false);
			}
			// Reads the activity's collectionList, the same list the base class holds.
			CollectionEntity entity = collectionList.get(position);
			((TextView) convertView.findViewById(android.R.id.text1)).setText(entity.getVc_infotitle());
			((TextView) convertView.findViewById(android.R.id.text2)).setText(entity.getVc_infosubtext());
			return convertView;
		}
	}
}
