/*
 * Pager adapter that builds one picture page per InfoEntity. Each page shows the entry's large
 * image and audio and video buttons. The image comes from a single ImageLoader shared by all
 * instances, which either returns a bitmap at once or reports later through PagerImageCallback.
 * Button visibility follows whether the entry has audio or video paths. The click listeners get
 * this adapter and the page position and read infoList and activity from it when tapped.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.eldero.android.zgwh.activity.R;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.util.ImageLoader;
import com.eldero.state.AppConfig;

import java.util.ArrayList;

public class PicturePagerAdapter extends PagerAdapter {
	/**
	 * Static, so every PicturePagerAdapter uses the same loader.
	 */
	public static ImageLoader imageLoader = new ImageLoader();
	Activity activity;
	/**
	 * Package-visible because AudioClickListener and VideoClickListener look up entries by
	 * position when tapped.
	 */
	ArrayList<InfoEntity> infoList;
	
	public PicturePagerAdapter(Activity activity,ArrayList<InfoEntity> infoList){
		this.activity = activity;
		this.infoList = infoList;
	}
	
	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(R.layout.picturemodel_content,null);
		ImageView imgView = (ImageView)view.findViewById(R.id.myvideoback);
		Button audioBtn = (Button)view.findViewById(R.id.audiopaly);
		Button videoBtn = (Button)view.findViewById(R.id.videopaly);
		if(infoList.get(position).getVc_infobigpic()!=null&&!"".equals(infoList.get(position).getVc_infobigpic())){
			// The cache file name is the URL's String.hashCode under HOMEPAGE_PIC_DIR, so equal
			// URLs share one file. A non-null return is shown at once, and the callback also sets
			// the image if the loader delivers one.
			Bitmap bm = imageLoader.loadBitmap(infoList.get(position).getVc_infobigpic(), AppConfig.HOMEPAGE_PIC_DIR+"/"+infoList.get(position).getVc_infobigpic().hashCode(), new PagerImageCallback(this, imgView));
			if(bm!=null){
				imgView.setImageBitmap(bm);
			}
		}
		//控制“播放视频”
		if (infoList.get(position).getVc_infovideopath()!=null&&!infoList.get(position).getVc_infovideopath().equals("")) {
			videoBtn.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
			// between pages.
			videoBtn.setVisibility(View.INVISIBLE);
		}
		//控制“播放音频”
		if (infoList.get(position).getVc_infoaudiopath()!=null&&!infoList.get(position).getVc_infoaudiopath().equals("")) {
			audioBtn.setVisibility(View.VISIBLE);
		} else {
			audioBtn.setVisibility(View.INVISIBLE);
		}
		// Listeners are attached even to hidden buttons; each one checks its own path again before
		// acting.
		audioBtn.setOnClickListener(new AudioClickListener(this,position));
		videoBtn.setOnClickListener(new VideoClickListener(this,position));
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View)object);
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		
	}
}
