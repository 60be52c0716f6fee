/*
 * Confirm button of the column picker: it returns RESULT_OK with result "checkok" and a HomeEntity
 * under "homeentity", then closes the screen.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eldero.model.entity.HomeEntity;

class ColumnChangeConfirmListener implements View.OnClickListener {
	private final ColumnChange change;

	ColumnChangeConfirmListener(ColumnChange change) {
		this.change = change;
	}

	@Override
	public void onClick(View v) {
		HomeEntity entity = null;
		// With no row picked, backFlag wins, then the first item when there is no all-columns
		// entry, else homeEntity. Once a row index is set, entity stays null.
		if (change.selectedIndex == -1) {// 没有点击栏目
			if (change.backFlag) {
				entity = change.backEntity;
			} else if (!change.hasAllItem) {
				entity = change.items.get(0);
			} else {
				entity = change.homeEntity;
			}
		}
		Intent intent = new Intent();
		intent.putExtra("result", "checkok");
		intent.putExtra("homeentity", entity);
		change.setResult(Activity.RESULT_OK, intent);
		change.finish();
	}
}
