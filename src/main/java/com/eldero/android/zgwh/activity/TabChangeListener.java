/*
 * Repaints every tab indicator on each tab change. The current tab gets the chosen background and
 * all the rest get the unchosen one, so exactly one tab looks selected.
 */
package com.eldero.android.zgwh.activity;

import android.widget.TabHost;

/**
 * 功能:切换tab时更新tab背景,选中的用hometab_chose,其余用hometab_nochose
 */
class TabChangeListener implements TabHost.OnTabChangeListener {
	final HometabActivity hometab;

	TabChangeListener(HometabActivity hometab) {
		this.hometab = hometab;
	}

	public void onTabChanged(String tabId) {
		int current = hometab.tabHost.getCurrentTab();
		for (int i = 0; i < hometab.tabWidget.getChildCount(); i++) {
			hometab.tabWidget.getChildAt(i).setBackgroundDrawable(
					hometab.getResources().getDrawable(
							i == current ? R.drawable.hometab_chose : R.drawable.hometab_nochose));
		}
	}
}
