/*
 * Binds one page of home tiles to grid cells, using one of three layouts per tile: picture, text
 * only, or the add tile. getItemViewType classifies each entity from its picture, name and info
 * strings. getView uses that type both to inflate or recycle the matching layout and holder, and
 * to fill it. Every cell is sized from the home_width and home_height values in the
 * jmportal_setting preferences, which default to 217 each when unset. Pictures load through
 * Universal Image Loader's shared instance.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.eldero.android.zgwh.activity.R;
import com.eldero.model.entity.HomeEntity;
import com.eldero.platform.util.ImageLoader;
import com.eldero.state.AppInstances;

import java.util.ArrayList;

public class HomeGridAdapter extends BaseAdapter {
	private ArrayList<HomeEntity> entities = null;

	private ArrayList<String> labels = null;

	/**
	 * Set once in the constructor, so later changes to the entity lists don't change it until a
	 * new adapter is built.
	 */
	private int count;

	public static ImageLoader sharedHelper;

	private DisplayImageOptions displayOptions;

	private Activity activity;

	/**
	 * The three type values must stay 0, 1 and 2, because getView switches on those literals and
	 * getViewTypeCount reports 3.
	 */
	private int TYPE_NO_PIC = 0;

	private int TYPE_PIC = 1;

	private int TYPE_ADD = 2;

	private AppInstances appInstances;

	private SharedPreferences prefs;
	
	static {
		sharedHelper = new ImageLoader();
	}

	/**
	 * Entities are this page's tiles. allEntities only decides whether anything shows: an empty
	 * allEntities gives a count of 0 even when the page holds tiles. Labels are stored but not read
	 * here.
	 */
	public HomeGridAdapter(Activity activity, ArrayList<HomeEntity> entities,
			ArrayList<HomeEntity> allEntities, ArrayList<String> labels) {
		prefs = activity.getSharedPreferences("jmportal_setting",Context.MODE_PRIVATE);
		this.entities = entities;
		this.activity = activity;
		this.labels = labels;
		appInstances = AppInstances.getInstance();
		// Caches each picture in memory and on disk; a corner radius of 0 draws it with square
		// corners.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
		if (allEntities.size() == 0) {
			count = 0;
		} else {
			count = this.entities.size();
		}
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// A non-empty picture wins regardless of text, and only a tile with no picture, name or
		// info is the add tile. For example, an entity with a name but no picture gets 0, the text
		// layout.
		HomeEntity entity = entities.get(position);
		String imgUrl = entity.getVc_pic();
		String name = entity.getVc_name();
		String title = entity.getVc_info();
		if(!TextUtils.isEmpty(imgUrl)){
			return TYPE_PIC;
		}else if(TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(title) && TextUtils.isEmpty(name)){
			return TYPE_ADD;
		}else{
			return TYPE_NO_PIC;
		}
		
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, so the grid keeps a
		// separate recycle pool for each layout.
		return 3;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		NoPicItemHolder noPicItemHolder = null;
		PicItemHolder picItemHolder = null;
		AddItemHolder addItemHolder = null;

		int type = getItemViewType(position);

		// The grid hands back a recycled view only from the same type's pool, so the tag cast in
		// the else branch matches the holder stored when that view was inflated.
		if (view == null) {
			switch (type) {
			case 0:
				view = LayoutInflater.from(activity).inflate(
						R.layout.home_gridview_item_nopic, null);
				// Inflating with a null parent drops the layout root's own size, so explicit grid
				// layout params are set from the saved width and height.
				AbsListView.LayoutParams nopicparam = new AbsListView.LayoutParams(
						prefs.getInt("home_width",217), prefs.getInt("home_height",217));
				view.setLayoutParams(nopicparam);
				noPicItemHolder = new NoPicItemHolder();
				noPicItemHolder.picView = (ImageView) view
						.findViewById(R.id.respic);
				noPicItemHolder.titleView = (TextView) view
						.findViewById(R.id.restitle);
				noPicItemHolder.nameView = (TextView) view
						.findViewById(R.id.resname);
				noPicItemHolder.newBadge = (ImageView) view
						.findViewById(R.id.havenew_pic);
				noPicItemHolder.tryBadge = (ImageView) view
						.findViewById(R.id.try_pic);
				view.setTag(noPicItemHolder);
				break;

			case 1:
				view = LayoutInflater.from(activity).inflate(
						R.layout.home_gridview_item, null);
				AbsListView.LayoutParams picparam = new AbsListView.LayoutParams(
						prefs.getInt("home_width",217), prefs.getInt("home_height",217));
				view.setLayoutParams(picparam);
				picItemHolder = new PicItemHolder();
				picItemHolder.picView = (ImageView) view
						.findViewById(R.id.respic);
				picItemHolder.titleView = (TextView) view
						.findViewById(R.id.restitle);
				picItemHolder.nameView = (TextView) view
						.findViewById(R.id.resname);
				picItemHolder.newBadge = (ImageView) view
						.findViewById(R.id.havenew_pic);
				picItemHolder.tryBadge = (ImageView) view
						.findViewById(R.id.try_pic);
				view.setTag(picItemHolder);
				break;

			case 2:
				view = LayoutInflater.from(activity).inflate(
						R.layout.home_gridview_item_add, null);
				AbsListView.LayoutParams addparam = new AbsListView.LayoutParams(
						prefs.getInt("home_width",217), prefs.getInt("home_height",217));
				view.setLayoutParams(addparam);
				addItemHolder = new AddItemHolder();
				addItemHolder.picView = (ImageView) view
						.findViewById(R.id.respic);
				view.setTag(addItemHolder);
				break;
			}

		} else {
			switch (type) {
			case 0:
				noPicItemHolder = (NoPicItemHolder) view.getTag();
				break;
			case 1:
				picItemHolder = (PicItemHolder) view.getTag();
				break;
			case 2:
				addItemHolder = (AddItemHolder) view.getTag();
				break;
			}

		}
		HomeEntity entity = entities.get(position);

		switch (type) {
		case 0:
			// The text layout always shows the default drawable in its picture slot.
			noPicItemHolder.picView.setImageResource(R.drawable.homedefault);
			// Size 13 is set only for a non-empty name; an empty name keeps whatever size the
			// recycled view had.
			if (!TextUtils.isEmpty(entity.getVc_name())) {
				noPicItemHolder.nameView.setText(entity.getVc_name());
				noPicItemHolder.nameView.setTextSize(13);
			} else {
				noPicItemHolder.nameView.setText("");
			}
			// Both badges are set in each branch because a recycled cell keeps the visibility left
			// by the tile it showed before. A badge shows only for exactly "1" or exactly "try".
			if("1".equals(entity.getHaveNew())){
				noPicItemHolder.newBadge.setVisibility(View.VISIBLE);
			}else{
				noPicItemHolder.newBadge.setVisibility(View.GONE);
			}
			if("try".equals(entity.getIsTry())){
				noPicItemHolder.tryBadge.setVisibility(View.VISIBLE);
			}else{
				noPicItemHolder.tryBadge.setVisibility(View.GONE);
			}
			noPicItemHolder.titleView.setText(entity.getVc_info());
			break;
		case 1:
			if( !TextUtils.isEmpty(entity.getVc_name())){
				picItemHolder.nameView.setText(entity.getVc_name());
				picItemHolder.nameView.setTextSize(13);
			}else{
				picItemHolder.nameView.setText("");
			}
			if(!TextUtils.isEmpty(entity.getVc_pic())){
				// Loads the URL into the cell through the library's singleton, using the cached
				// options built in the constructor.
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(entity.getVc_pic(), picItemHolder.picView, displayOptions);
			}else{
				picItemHolder.picView.setImageResource(R.drawable.homedefault);
			}
			if("1".equals(entity.getHaveNew())){
				picItemHolder.newBadge.setVisibility(View.VISIBLE);
			}else{
				picItemHolder.newBadge.setVisibility(View.GONE);
			}
			if("try".equals(entity.getIsTry())){
				picItemHolder.tryBadge.setVisibility(View.VISIBLE);
			}else{
				picItemHolder.tryBadge.setVisibility(View.GONE);
			}
			break;
		case 2:
			// The add tile only gets the style_addres drawable as its background; it has no text
			// or badges to reset.
			addItemHolder.picView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.style_addres));
			break;
		}

		return view;
	}

	public class NoPicItemHolder {
		ImageView picView;
		TextView nameView;
		TextView titleView;
		ImageView newBadge;
		ImageView tryBadge;
	}

	public class PicItemHolder {
		ImageView picView;
		TextView nameView;
		TextView titleView;
		ImageView newBadge;
		ImageView tryBadge;
	}

	public class AddItemHolder {
		ImageView picView;
	}

}
