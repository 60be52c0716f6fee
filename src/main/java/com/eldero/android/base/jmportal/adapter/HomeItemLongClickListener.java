/*
 * Handles long presses on home grid tiles for one pager page, passing real tiles to ExitHelper and
 * leaving the add slot after the last entity unconsumed.
 */
package com.eldero.android.base.jmportal.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.zgwh.activity.helper.ExitHelper;

class HomeItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final HomePagerAdapter adapter;
	private final int page;

	HomeItemLongClickListener(HomePagerAdapter adapter, int page) {
		this.adapter = adapter;
		this.page = page;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		if (adapter.pageCount - 1 == page && (page * 6 + position == adapter.entities.size())) {

		} else{
			// The global index is page * 6 + position, matching the click listener.
			new ExitHelper(adapter.activity).handleLongClick(page, page * 6 + position,
					adapter.entities, adapter.handler);
			return true;
		}
		// The add tile's long press is left unconsumed.
		return false;
	}

}
