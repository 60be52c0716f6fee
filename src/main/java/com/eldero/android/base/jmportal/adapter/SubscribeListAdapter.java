/*
 * List adapter for subscribable resources. Each row shows the resource's name, a remark or
 * formatted update time, an icon, and either a subscribe toggle or an arrow. The adapter holds the
 * services and subType that SubscribeClickListener reads back through package-visible fields. Row
 * icons come from a static ImageLoader shared by all instances, with ListImageCallback filling
 * them in when a bitmap arrives later.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.zgwh.activity.R;
import com.eldero.model.blf.HomeService;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.blf.ResSubService;
import com.eldero.model.blf.SplashService;
import com.eldero.model.entity.SubEntity;
import com.eldero.platform.util.DateUtils;
import com.eldero.platform.util.ImageLoader;
import com.eldero.state.AppConfig;

import java.util.ArrayList;

public class SubscribeListAdapter extends BaseAdapter{
	Activity activity;
    /**
     * Passed through unchanged to each ResSub task started from a row.
     */
    int subType;
    HomeService homeService;
    ResSubService resSubService;
    InfoListService infoListService;
	private ArrayList<SubEntity> subList;
	/**
	 * Static, so every SubscribeListAdapter shares one loader.
	 */
	public static ImageLoader imageLoader = new ImageLoader();
	
	public SubscribeListAdapter(ArrayList<SubEntity> subList,Activity activity,int subType,Handler handler){
		this.subList = subList;
		this.activity = activity;
		this.subType = subType;
		homeService = new HomeService();
		resSubService = new ResSubService(handler);
		// new Handler() binds to the constructing thread's Looper, so the constructor must run on
		// a thread that has one.
		infoListService = new InfoListService(new Handler());//此处使用空Handler
	}
	@Override
	public int getCount() {
		return subList.size();
	}

	@Override
	public Object getItem(int position) {
		return subList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's position serves as its id, so ids are not stable if subList changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and ignores convertView. The holder set as the tag is read
		// only by this call and the row's click listener.
		View view = LayoutInflater.from(activity).inflate(R.layout.resourcesub_item,null);
		ItemViewHolder holder = new ItemViewHolder();
		holder.iconView =(ImageView)view.findViewById(R.id.reslist_item_img);
		holder.titleView = (TextView)view.findViewById(R.id.reslist_item_resname);
		holder.timeView = (TextView)view.findViewById(R.id.reslist_item_time);
		holder.checkView = (ImageView)view.findViewById(R.id.reslist_item_dingyue);
		holder.arrowView = (ImageView)view.findViewById(R.id.reslist_item_dingyue_jiantou);
		view.setTag(holder);
		
		SubEntity entity = subList.get(position);
		holder.titleView.setText(entity.getResourceName());
		holder.titleView.setTextSize(16);

		// On screens wider than 480 the title uses 18sp and fake bold instead of the 16sp set just
		// above.
		if(SplashService.windowWidth>480){
			holder.titleView.setTextSize(18);
			holder.titleView.getPaint().setFakeBoldText(true);
		}
		//更新时间
		if(!"".equals(entity.getRemark())){
			holder.timeView.setText(entity.getRemark());
		}else{
			if(entity.getTime()!=null&&!entity.getTime().equals("")){
				Long time = Long.parseLong(entity.getTime().toString());
				holder.timeView.setText(DateUtils.formatTime(time));
			}
		}
		// The toggle shows when the resource type is "1" or the category is anything other than
		// "1". For example, type "2" with category "1" shows the arrow instead.
		if("1".equals(entity.getResourceType())||!"1".equals(entity.getHanSonCate())){
			holder.arrowView.setVisibility(View.INVISIBLE);
			holder.checkView.setVisibility(View.VISIBLE);
			//纠正订阅的订阅状态
			if(entity.isSub){
				holder.checkView.setImageResource(R.drawable.resourceunsub);
			}else{
				holder.checkView.setImageResource(R.drawable.resourcesub);
			}
		}else{
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.checkView.setVisibility(View.INVISIBLE);
		}
		
		holder.checkView.setOnClickListener(new SubscribeClickListener(this,entity,holder));
		
		//图片
		String picDir = AppConfig.RESPONSE_PIC_DIR;
		if(entity.getResourcePic()!=null&&!"".equals(entity.getResourcePic())){
			//获取图片
			Bitmap bm = imageLoader.loadBitmap(entity.getResourcePic(), picDir+"/"+entity.getResourcePic().hashCode(), new ListImageCallback(this, holder.iconView));
			if(bm!=null){
				holder.iconView.setImageBitmap(bm);
			}
		}
		return view;
	}
	
	/**
	 * Caches a row's child views. checkView is package-visible so SubscribeClickListener can swap
	 * its image.
	 */
	class ItemViewHolder{
		private TextView titleView;
		ImageView checkView;
		private ImageView arrowView;
		private TextView timeView;
		private ImageView iconView;

		private ItemViewHolder() {}
	}
}
