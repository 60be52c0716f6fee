/*
 * List adapter for channel ordering. Each row shows the channel name from the title list and its
 * picture from a parallel image list at the same index, using the resource row layout with its
 * subscribe and time views hidden.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.zgwh.activity.R;
import com.eldero.model.entity.HomeEntity;

import java.util.ArrayList;

/**
 * 栏目排序的列表: 每行栏目图片和栏目名, 按当前顺序. 三个列表下标对应.
 */
public class ChannelListAdapter extends ChannelDragAdapter {

	private ArrayList<String> imageList;

	/**
	 * @param orderList
	 *            栏目, 顺序与 titleList 相同; 行只显示名和图
	 */
	public ChannelListAdapter(Activity activity, ArrayList<String> titleList, ArrayList<HomeEntity> orderList,
			ArrayList<String> imageList) {
		// The channel entity list is accepted but not kept; only the names and images drive the
		// rows.
		super(activity, titleList);
		this.imageList = imageList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.resourcesub_item, null);
			// Hiding happens once per inflated row, and recycled rows keep it.
			convertView.findViewById(R.id.reslist_item_dingyue).setVisibility(View.GONE);
			convertView.findViewById(R.id.reslist_item_time).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.reslist_item_resname)).setText(list.get(position));
		ImageView picView = (ImageView) convertView.findViewById(R.id.reslist_item_img);
		// The image list must be at least as long as the title list, or get throws
		// IndexOutOfBoundsException.
		String pic = imageList.get(position);
		// A null or empty address shows the bundled default picture; otherwise Universal Image
		// Loader loads the address into the view.
		if (TextUtils.isEmpty(pic)) {
			picView.setImageResource(R.drawable.homedefault);
		} else {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(pic, picView);
		}
		return convertView;
	}
}
