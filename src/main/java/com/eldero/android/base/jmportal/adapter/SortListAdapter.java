/*
 * Push category list adapter. Each row shows a category name and a check icon. Tapping the row
 * flips that category's is_checked between "1" and "0", both in memory and in the pushsorts table,
 * then redraws the list.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.zgwh.activity.R;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.entity.PushSortsEntity;

import java.util.ArrayList;

/**
 * 推送分类列表: 点一行切换该分类的勾选(is_checked "1"/"0"), 并存入 pushsorts 表.
 */
public class SortListAdapter extends ArrayListAdapter<PushSortsEntity> {

	public SortListAdapter(ArrayList<PushSortsEntity> sorts, Activity activity) {
		super(activity, sorts);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.resourcesub_item, null);
			convertView.findViewById(R.id.reslist_item_img).setVisibility(View.GONE);
			convertView.findViewById(R.id.reslist_item_time).setVisibility(View.GONE);
		}
		final PushSortsEntity sort = list.get(position);
		((TextView) convertView.findViewById(R.id.reslist_item_resname)).setText(sort.getName());
		ImageView checkView = (ImageView) convertView.findViewById(R.id.reslist_item_dingyue);
		// Only the exact string "1" counts as checked; null or any other value shows the other
		// icon.
		checkView.setImageResource("1".equals(sort.getIsChecked()) ? R.drawable.resourceunsub
				: R.drawable.resourcesub);
		// A new listener is set on every bind, so a recycled row acts on the entity now at its
		// position, not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggle example: "1" becomes "0", while "0", null or anything else becomes "1".
				sort.setIsChecked("1".equals(sort.getIsChecked()) ? "0" : "1");
				ContentValues values = new ContentValues();
				values.put("is_checked", sort.getIsChecked());
				// The database row is matched by id. The in-memory value has already changed even
				// if no row matches.
				DatabaseOpenHelper.getInstance(activity).update("pushsorts", values, "id = ?",
						new String[] { sort.getId() });
				// Redrawing all rows updates the icon from the new value.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
