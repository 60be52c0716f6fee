/*
 * Wraps CollectionData for the favorites table, built on the application context so callers need
 * no Context of their own. The two view-aware methods write the table first, then swap the star
 * image and set the entity's collected flag, keeping the table, screen and entity in step.
 */
package com.eldero.model.blf;

import android.widget.ImageView;

import com.eldero.android.zgwh.activity.R;
import com.eldero.android.zgwh.activity.WeimenHuApp;
import com.eldero.model.dao.CollectionData;
import com.eldero.model.entity.CollectionEntity;
import com.eldero.model.entity.InfoEntity;

import java.util.ArrayList;

/**
 * 收藏服务: 收藏表(COLLECTION)的增删查, 不走网络.
 */
public class CollectionService {
	private CollectionData collectionData;

	public CollectionService() {
		collectionData = new CollectionData(WeimenHuApp.appContext);
	}

	/**
	 * 收藏一条资讯
	 */
	public void insertCollection(InfoEntity info) {
		collectionData.insertCollection(info);
	}

	/**
	 * 按资讯id删除收藏
	 */
	public void delCollection(String infoId) {
		collectionData.deleteCollection(infoId);
	}

	public boolean isExist(String infoId) {
		return collectionData.isExist(infoId);
	}

	/**
	 * 取一页收藏(每页20条), page 为页码, 第一个参数调用方总是传0
	 */
	public ArrayList<CollectionEntity> getCollections(int start, int page) {
		return collectionData.getCollections(page);
	}

	/**
	 * 收藏并把按钮换成已收藏图标
	 */
	public void setCollection(InfoEntity info, ImageView collectView) {
		collectionData.insertCollection(info);
		collectView.setImageResource(R.drawable.article_collect_press);
		// The flag is set last, so it stays unchanged if the insert throws.
		info.setB_isCollect(true);
	}

	/**
	 * 取消收藏并把按钮换回未收藏图标
	 */
	public void deleteCollection(InfoEntity info, ImageView collectView) {
		// Deletes by the entity's id, the same key that delCollection and isExist take.
		collectionData.deleteCollection(info.getI_id());
		collectView.setImageResource(R.drawable.article_collect);
		info.setB_isCollect(false);
	}
}
