/*
 * Handles the article screen's messages: 1 marks the current article saved, 456 appends the next
 * page of articles after a load-more, and 0 turns pushed messages into articles and appends them.
 * Both append paths grow infoList and loadedFlags together, update totalCount and hide the
 * progress views. They also set canLoadMore, so ContentPageChangeListener may request another
 * page.
 */
package com.eldero.android.zgwh.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.model.blf.CollectionService;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.PushListEntity;

import java.util.ArrayList;

// 接受消息的Handler
class ContentMessageHandler extends Handler {
	private final Content content;

	ContentMessageHandler(Content content) {
		this.content = content;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 1) {// 收藏成功
			content.collectView.setImageResource(R.drawable.article_collect_press);
			content.infoList.get(content.viewPager.getCurrentItem()).setB_isCollect(true);

		} else if (msg.what == 456) {// 加载更多成功

			// Any other value of Infolist.infoType leaves tempInfoList as it was before this message.
			if ("r".equals(Infolist.infoType)) {
				content.tempInfoList = content.infoListService.getInfoList(content.resIds, 0, content.count, "r");
			} else if ("c".equals(Infolist.infoType)) {
				content.tempInfoList = content.infoListService.getInfoList(content.resIds, 0, content.count, "c");
			}
			if (content.tempInfoList != null && content.tempInfoList.size() > 0) {

				// One false per new item keeps loadedFlags index-aligned with infoList.
				for (int i = 0; i < content.tempInfoList.size(); i++) {
					content.loadedFlags.add(false);
				}

				content.infoList.addAll(content.tempInfoList);
				content.totalCount = content.infoList.size();
				// sizeBackup holds the size of the last batch, which is above zero in this branch,
				// so firstFlag becomes true.
				content.sizeBackup = content.tempInfoList.size();
				if (content.sizeBackup == 0) {
					content.firstFlag = false;
				} else {
					content.firstFlag = true;
				}
			} else {
				// loadMore raised count before the request; the page was not loaded.
				content.count--;
			}

			content.progressLayout.setVisibility(View.GONE);
			content.progressBar.setVisibility(View.GONE);
			content.canLoadMore = true;

		} else if (msg.what == 0) {// 推送消息列表
			// msg.obj must hold an ArrayList of PushListEntity or null; the cast is unchecked.
			ArrayList<PushListEntity> pushlist = (ArrayList<PushListEntity>) msg.obj;
			content.tempInfoList = new ArrayList<InfoEntity>();
			if (pushlist != null && pushlist.size() > 0) {

				content.pushList.addAll(pushlist);
				for (int i = 0; i < pushlist.size(); i++) {
					InfoEntity entity = new InfoEntity();
					entity.setVc_infotitle(pushlist.get(i).getInfoTitle());
					// getInfoId must be numeric, since Integer.parseInt throws
					// NumberFormatException otherwise; the same id string is also stored as I_id.
					entity.setI_inforesourceid(Integer.parseInt(pushlist.get(i).getInfoId()));
					entity.setI_id(pushlist.get(i).getInfoId());
					entity.setVc_infosubtext(pushlist.get(i).getSubText());
					entity.setVc_infotime(pushlist.get(i).getInfotime());
					entity.setVc_infofrom("推送消息");
					entity.setVc_infotitleurl(pushlist.get(i).getInfoUrl());
					// Each pushed item asks storage whether it is already saved, so the collect
					// icon is right when its page is shown.
					entity.setB_isCollect(new CollectionService().isExist(pushlist.get(i).getInfoId()));
					content.tempInfoList.add(entity);
				}

				// One false per pushed item keeps loadedFlags aligned with infoList.
				for (int i = 0; i < content.tempInfoList.size(); i++) {
					content.loadedFlags.add(false);
				}

				content.infoList.addAll(content.tempInfoList);
				content.totalCount = content.infoList.size();
				content.sizeBackup = content.tempInfoList.size();
				content.firstFlag = true;
			} else {
				// An empty or null push list adds nothing, but loading is still re-enabled below.
				content.firstFlag = false;
			}

			content.progressLayout.setVisibility(View.GONE);
			content.progressBar.setVisibility(View.GONE);
			content.canLoadMore = true;
		}
		super.handleMessage(msg);

	}

}
