package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.eldero.android.zgwh.activity.R;
import com.eldero.model.entity.HomeEntity;

import java.util.ArrayList;

/**
 * Splits the flat entity list into pages of six. Each page is shown as a GridView backed by
 * HomeGridAdapter.
 */
public class HomePagerAdapter extends PagerAdapter {

	ArrayList<HomeEntity> entities;

	Activity activity;

	Handler handler;

	private ArrayList<String> labels;

	int pageCount;

	private ArrayList<HomeEntity> currentPage;

	private ArrayList<ArrayList<HomeEntity>> pages;

	/**
	 * The caller supplies pageCount. For example, 7 entities and pageCount 2 give page 0 entities
	 * 0-5, and page 1 entity 6 plus the add placeholder. Pages past the placeholder stay empty.
	 */
	public HomePagerAdapter(ArrayList<HomeEntity> entities, Activity activity,
			int pageCount, ArrayList<String> labels, Handler handler) {
		this.entities = entities;
		this.pages = new ArrayList<ArrayList<HomeEntity>>();
		this.activity = activity;
		this.labels = labels;
		this.handler = handler;
		this.pageCount = pageCount;
		int i = 0, j = 0;
		// six items per page; the slot right after the last entity holds an empty "add" tile
		for (i = 0; i < pageCount; i++) {
			currentPage = new ArrayList<HomeEntity>();
			for (j = 0; j < 6; j++) {
				if (i * 6 + j > this.entities.size()) {
					break;
				}
				if (i * 6 + j == this.entities.size()) {
					currentPage.add(new HomeEntity());
				} else {
					currentPage.add(this.entities.get(i * 6 + j));
				}
			}
			pages.add(currentPage);
		}
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Each page object is its GridView itself.
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		GridView gridViewChild = (GridView) LayoutInflater.from(activity)
				.inflate(R.layout.home_gridview, null);
		gridViewChild.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The full entity list is passed as allEntities. An empty overall list therefore leaves every
		// grid empty, the add tile included.
		gridViewChild.setAdapter(new HomeGridAdapter(activity, pages
				.get(position), entities, labels));
		((ViewPager) container).addView(gridViewChild);
		// Listeners get the page index so a grid position maps back to the flat index page * 6 +
		// position.
		gridViewChild
				.setOnItemClickListener(new HomeItemClickListener(this, position));

		gridViewChild
				.setOnItemLongClickListener(new HomeItemLongClickListener(this, position));
		return gridViewChild;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {

	}

}
