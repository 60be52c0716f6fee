/*
 * Applies a font size from the dialog by setting the static fontSize used by
 * ContentWebPagerAdapter, then resets the pager adapter so the pages are rebuilt with it.
 */
package com.eldero.android.zgwh.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.eldero.android.base.jmportal.adapter.ContentWebPagerAdapter;

class ContentFontSizeChoiceListener implements DialogInterface.OnClickListener {
	final ContentFontSizeListener owner;

	ContentFontSizeChoiceListener(ContentFontSizeListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences settings = owner.content.getSharedPreferences("weimenhu", Context.MODE_PRIVATE);
		// A stored font_pos takes precedence, and which is used only when no value is saved.
		// Values outside 0 to 3 leave fontSize unchanged.
		int fontPos = settings.getInt("font_pos", which);
		switch (fontPos) {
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
		// Setting the adapter again resets the pager, so the current item is restored from
		// position.
		owner.content.viewPager.setAdapter(owner.content.contentAdapter);
		owner.content.viewPager.setCurrentItem(owner.content.position);
		owner.content.position = owner.content.viewPager.getCurrentItem();
	}
}
