/*
 * Row click handler of the column picker: it shows the picked column's name in the title, stores
 * the index in selectedIndex, and returns that column to the caller.
 */
package com.eldero.android.zgwh.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.model.entity.HomeEntity;

/**
 * Picking a row returns that column with RESULT_OK and closes the screen.
 */
class ColumnChangeItemClickListener implements AdapterView.OnItemClickListener {
	private final ColumnChange change;

	ColumnChangeItemClickListener(ColumnChange change) {
		this.change = change;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		change.selectedIndex = position;
		HomeEntity entity = change.items.get(position);
		Intent intent = new Intent();
		// Row 0 stands for all columns when hasAllItem is set, so homeEntity is returned instead
		// of items.get(0). For example, hasAllItem true with position 0 gives homeEntity, while
		// position 2 gives items.get(2).
		if (position == 0) {
			if (change.hasAllItem) {
				change.titleText.setText(change.homeEntity.getVc_name());
				intent.putExtra("result", "checkok");
				intent.putExtra("homeentity", change.homeEntity);
			} else {
				change.titleText.setText(entity.getVc_name());
				intent.putExtra("result", "checkok");
				intent.putExtra("homeentity", entity);
			}
		} else {
			change.titleText.setText(entity.getVc_name());
			intent.putExtra("result", "checkok");
			intent.putExtra("homeentity", entity);
		}
		change.setResult(Activity.RESULT_OK, intent);
		change.finish();
	}
}
