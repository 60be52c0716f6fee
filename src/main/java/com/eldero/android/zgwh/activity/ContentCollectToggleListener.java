/*
 * Toggles saving of the article on the current pager page, deciding from the item's b_isCollect
 * flag rather than a lookup in storage.
 */
package com.eldero.android.zgwh.activity;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

// 收藏点击监听
class ContentCollectToggleListener implements View.OnClickListener {
	private final Content content;

	ContentCollectToggleListener(Content content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		if (content.infoList.get(content.viewPager.getCurrentItem()).b_isCollect) {// 收藏了

			content.collectionService.delCollection(content.infoList.get(content.viewPager.getCurrentItem()).getI_id());
			content.collectView.setImageResource(R.drawable.article_collect);
			content.infoList.get(content.viewPager.getCurrentItem()).setB_isCollect(false);
			Toast.makeText(content, "删除收藏成功", Toast.LENGTH_SHORT).show();

		} else {// 未收藏
			// Unlike the delete branch, the pressed icon is set by message 1 in
			// ContentMessageHandler, which runs after onClick returns; that handler also sets the
			// same flag that is set below.
			content.collectionService.insertCollection(content.infoList.get(content.viewPager.getCurrentItem()));
			Message msg = content.handler.obtainMessage();
			msg.what = 1;
			content.handler.sendMessage(msg);
			content.infoList.get(content.viewPager.getCurrentItem()).setB_isCollect(true);
			Toast.makeText(content, "收藏成功", Toast.LENGTH_SHORT).show();
		}
	}
}
