package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;

import com.eldero.model.entity.InfoEntity;

import java.util.ArrayList;

/**
 * 频道、资源和微博的资讯列表(Infolist), 行与 InfoListAdapter 相同.
 */
public class HomeDialog extends InfoListAdapter {

	/**
	 * @param fromType
	 *            "weibo"、"weiboChannel" 或 "other"
	 * @param weiboType
	 *            微博类型
	 * @param infoTypeName
	 *            资源的资讯类型; 来源和类型不同的行显示相同
	 */
	public HomeDialog(ArrayList<InfoEntity> infoList, Activity activity, String fromType, int weiboType,
			String infoTypeName) {
		super(infoList, activity);
	}
}
