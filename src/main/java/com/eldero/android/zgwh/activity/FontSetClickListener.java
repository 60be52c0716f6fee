package com.eldero.android.zgwh.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.eldero.android.base.jmportal.adapter.ContentWebPagerAdapter;
import com.eldero.model.blf.SettingService;

/**
 * 功能:搜索结果正文,字体大小
 */
class FontSetClickListener implements View.OnClickListener {
	private final MainsearchContent content;

	FontSetClickListener(MainsearchContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		new SettingService().showFontSizeDialog(content, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The stored "font_pos" wins over the tapped item; 0 to 3 map from 22px down to 15px.
				switch (content.getSharedPreferences("weimenhu", Context.MODE_PRIVATE).getInt("font_pos", which)) {
					case 0:
						ContentWebPagerAdapter.fontSize = "22px";
						break;
					case 1:
						ContentWebPagerAdapter.fontSize = "19px";
						break;
					case 2:
						ContentWebPagerAdapter.fontSize = "17px";
						break;
					case 3:
						ContentWebPagerAdapter.fontSize = "15px";
						break;
				}
				// Setting the adapter again rebuilds the pages with the new size.
				int position = content.viewPager.getCurrentItem();
				content.viewPager.setAdapter(content.pagerAdapter);
				content.viewPager.setCurrentItem(position);
			}
		});
	}
}
