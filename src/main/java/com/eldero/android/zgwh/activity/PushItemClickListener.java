/*
 * Opens a tapped push message in the content pager. The row is mapped to a pushList index, and
 * every message, not only the tapped one, is turned into an InfoEntity. The whole list then goes
 * to Content with the tapped index, so the pager can move through all messages.
 */
package com.eldero.android.zgwh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.model.blf.CollectionService;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.PushListEntity;

import java.util.ArrayList;

/**
 * 功能:消息中心,点击消息打开推送正文(from=infoPushContent)
 */
class PushItemClickListener implements AdapterView.OnItemClickListener {
	final MessageCenter center;

	PushItemClickListener(MessageCenter center) {
		this.center = center;
	}

	/**
	 * 列表的行号换成 pushList 的下标; 列表头(下拉刷新)占位, 列表尾有自己的点击事件, 这些行得 -1
	 */
	static int pushIndex(MessageCenter center, int position) {
		// Example: with one header and 3 messages, position 1 gives 0, and position 4, the footer
		// row, gives 3, which is out of range, so the method returns -1.
		int index = position - center.pushListView.getHeaderViewsCount();
		if (center.pushList == null || index < 0 || index >= center.pushList.size()) {
			return -1;
		}
		return index;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = pushIndex(center, position);
		if (index < 0) {
			return;
		}
		// 与ContentMessageHandler中推送消息转正文条目的方式相同
		ArrayList<InfoEntity> infoList = new ArrayList<InfoEntity>();
		for (PushListEntity push : center.pushList) {
			InfoEntity entity = new InfoEntity();
			entity.setVc_infotitle(push.getInfoTitle());
			// Integer.parseInt throws on an info id that is not a number, so the click ends in an
			// exception instead of opening anything.
			entity.setI_inforesourceid(Integer.parseInt(push.getInfoId()));
			entity.setI_id(push.getInfoId());
			entity.setVc_infosubtext(push.getSubText());
			entity.setVc_infotime(push.getInfotime());
			entity.setVc_infofrom("推送消息");
			entity.setVc_infotitleurl(push.getInfoUrl());
			// The collected mark is looked up per message by its info id.
			entity.setB_isCollect(new CollectionService().isExist(push.getInfoId()));
			infoList.add(entity);
		}
		Intent intent = new Intent(center, Content.class);
		intent.putExtra("infolist", infoList);
		intent.putExtra("positon", index);
		intent.putExtra("count", 0);
		intent.putExtra("resids", "");
		intent.putExtra("from", "infoPushContent");
		// 从正文返回时不重新加载列表
		center.skipRefresh = true;
		center.startActivity(intent);
	}
}
