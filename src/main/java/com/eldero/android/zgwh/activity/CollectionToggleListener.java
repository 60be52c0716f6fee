/*
 * Toggles whether the collection on the current pager page is saved. It asks collectionData
 * whether that item's id is stored; if so it deletes it, and otherwise it copies the item's fields
 * into a new InfoEntity and inserts that. The button icon and a toast report the new state.
 */
package com.eldero.android.zgwh.activity;

import android.view.View;
import android.widget.Toast;

import com.eldero.model.entity.CollectionEntity;
import com.eldero.model.entity.InfoEntity;

// 收藏点击监听
class CollectionToggleListener implements View.OnClickListener {
	private final CollectionContent content;

	CollectionToggleListener(CollectionContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		// The int id is turned into a String because isExist and delCollection take string ids.
		if (content.collectionData.isExist(String.valueOf(content.collections.get(
				content.viewPager.getCurrentItem()).getI_id()))) {
			content.collectionService.delCollection(String.valueOf(content.collections.get(
					content.viewPager.getCurrentItem()).getI_id()));
			
			content.collectButton.setImageResource(R.drawable.article_collect);

			Toast.makeText(content, "删除收藏成功", Toast.LENGTH_SHORT).show();
		} else {
			// insertCollection takes an InfoEntity, so the fields are copied one by one, and any
			// field left out here is not saved.
			CollectionEntity info = content.collections.get(content.viewPager.getCurrentItem());
			InfoEntity entity = new InfoEntity();
			entity.setI_id(String.valueOf(info.getI_id()));
			entity.setI_inforesourceid(info.getI_inforesourceid());
			entity.setVc_infotitle(info.getVc_infotitle());
			entity.setVc_infofrom(info.getVc_infofrom());
			entity.setVc_infopic(info.getVc_infopic());
			entity.setVc_infostatus(info.getVc_infostatus());
			entity.setVc_infosubtext(info.getVc_infosubtext());
			entity.setVc_infotime(info.getVc_infotime());
			entity.setVc_infotitleurl(info.getVc_infotitleurl());
			entity.setVc_infobigpic(info.getVc_infobigpic());
			entity.setVc_weibofrom(info.getVc_weibofrom());
			entity.setVc_infocontenttext(info.getVc_infocontenttext());
			content.collectionService.insertCollection(entity);
			content.collectButton.setImageResource(R.drawable.article_collect_press);
			Toast.makeText(content, "收藏成功", Toast.LENGTH_SHORT).show();
		}
	}
}
