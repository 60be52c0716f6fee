/*
 * News list adapter whose rows show title, summary and formatted time, with read items in grey.
 * Row filling lives in the static bindRow so other adapters in the package share the same layout
 * and view holder.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.zgwh.activity.R;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.util.DateUtils;

import java.util.ArrayList;

/**
 * 资讯列表: 每行标题、摘要和时间, 读过的标题变灰.
 */
public class InfoListAdapter extends ArrayListAdapter<InfoEntity> {

	public InfoListAdapter(ArrayList<InfoEntity> infoList, Activity activity) {
		super(activity, infoList);
	}

	/**
	 * 情景模式列表
	 * 
	 * @param contentType
	 *            资源的内容类型; 各类型的行显示相同
	 */
	public InfoListAdapter(Activity activity, ArrayList<InfoEntity> infoList, String contentType) {
		// contentType is not used, so every content type renders the same.
		this(infoList, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoEntity info = list.get(position);
		// bindRow always leaves a RowHolder in the tag, so the cast below holds. The colour is set
		// on every bind because a recycled row keeps its previous colour.
		View row = bindRow(activity, convertView, info.getVc_infotitle(), info.getVc_infosubtext(),
				info.getVc_infotime());
		((RowHolder) row.getTag()).title.setTextColor(info.isB_isRead() ? Color.GRAY : Color.BLACK);
		return row;
	}

	/**
	 * 填一行(布局 mainsearch_item). time 是纪元时间的文本, 空则不显示.
	 */
	static View bindRow(Activity activity, View convertView, String title, String subText, String time) {
		RowHolder holder;
		// A fresh row looks up its three text views once and caches them in a RowHolder tag.
		// Recycled rows reuse that holder, so convertView must be a row this method made.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.mainsearch_item, null);
			holder = new RowHolder();
			holder.title = (TextView) convertView.findViewById(R.id.listitem_title);
			holder.subText = (TextView) convertView.findViewById(R.id.listitem_subtext);
			holder.time = (TextView) convertView.findViewById(R.id.listitem_pubtime);
			convertView.setTag(holder);
		} else {
			holder = (RowHolder) convertView.getTag();
		}
		holder.title.setText(title);
		holder.subText.setText(subText);
		// A null or empty time shows nothing. Any other text must parse as a long, otherwise
		// Long.parseLong throws NumberFormatException (for example on "abc").
		holder.time.setText(TextUtils.isEmpty(time) ? "" : DateUtils.formatTime(Long.parseLong(time)));
		return convertView;
	}

	static class RowHolder {
		TextView title;
		TextView subText;
		TextView time;
	}
}
