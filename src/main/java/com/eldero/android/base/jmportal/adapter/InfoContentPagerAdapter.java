/*
 * Scene-mode content pager that adds nothing to ContentPagerAdapter except the
 * SceneModelContentAdapter type. The scene activity is passed as the Activity, and a null Bundle
 * still falls back to the other source.
 */
package com.eldero.android.base.jmportal.adapter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.eldero.android.zgwh.activity.SceneModelContent;
import com.eldero.android.zgwh.activity.helper.TouchScriptInvoker;
import com.eldero.model.entity.InfoEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 情景模式正文页, 页面同 ContentPagerAdapter.
 */
public class InfoContentPagerAdapter extends ContentPagerAdapter implements SceneModelContentAdapter {

	public InfoContentPagerAdapter(ArrayList<InfoEntity> infoList, ViewPager viewPager, SceneModelContent content,
			TouchScriptInvoker pageHelper, HashMap<String, View> relateViews, ArrayList<Boolean> readFlags, Bundle bundle) {
		super(infoList, viewPager, content, pageHelper, relateViews, readFlags, bundle);
	}
}
