/*
 * Handles taps on home grid tiles for one pager page. It maps the grid position to an index in the
 * pager adapter's full entity list and opens the matching screen. A tap on the add slot after the
 * last entity switches the parent tab host to its second tab. Other tiles are dispatched by flag,
 * then by channel, resource or interactive type. Each launch is guarded by a network check that
 * shows a warning toast when offline. Most launches also clear the tile's new flag and store that
 * through ChannelData or ResourceData.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eldero.android.zgwh.activity.Content;
import com.eldero.android.zgwh.activity.HometabActivity;
import com.eldero.android.zgwh.activity.Infolist;
import com.eldero.android.zgwh.activity.InterviewInfoList;
import com.eldero.android.zgwh.activity.LBSInfolist;
import com.eldero.android.zgwh.activity.R;
import com.eldero.android.zgwh.activity.RevelationInfolist;
import com.eldero.android.zgwh.activity.SceneModel;
import com.eldero.android.zgwh.activity.Suggestion;
import com.eldero.android.zgwh.activity.WeatherActivity;
import com.eldero.android.zgwh.activity.WebViewHuDong;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.dao.ChannelData;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.util.NetworkUtils;

import java.util.ArrayList;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Reads the pager adapter's package-private pageCount, entities, activity and handler.
	 */
	final HomePagerAdapter adapter;
    private final int page;
	HomeItemClickListener(HomePagerAdapter adapter, int page) {
		this.adapter = adapter;
		this.page = page;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Pages hold six tiles, so the global index is page * 6 + position. For example, with 8
		// entities, position 2 on last page 1 gives 8, equal to the size, which is the add slot.
		// The activity's parent must be a HometabActivity for this cast.
		if (adapter.pageCount - 1 == page && (page * 6 + position == adapter.entities.size())) {
			((HometabActivity) adapter.activity.getParent()).getTabHost()
					.setCurrentTab(1);
		} else {
			HomeEntity entity = adapter.entities.get(page * 6 + position);
			// vc_flag must be non-null. A value other than c or r launches nothing.
			String vc_flag = entity.getVc_flag();
			Intent intent = new Intent();
			if (vc_flag.equals("c")) {
				// Channel type 6 opens the same list with from set to weiboChannel and no slide
				// transition at this point; other channels pass other.
				if (entity.getChannelType() != 6) {
					if (NetworkUtils.isNetworkAvailable(adapter.activity)) {
						intent.setClass(adapter.activity, Infolist.class);
						intent.putExtra("from", "other");
						intent.putExtra("homeEntity", entity);
						adapter.activity.startActivity(intent);
						adapter.activity.overridePendingTransition(android.R.anim.slide_in_left,
								android.R.anim.slide_out_right);
						// The flag is cleared on the shared entity object, which the grid reads
						// for its new badge, and then written through ChannelData.
						entity.setHaveNew("0");
						new ChannelData(adapter.activity)
								.updateChannelIsNew(entity);
					} else {
						Toast.makeText(adapter.activity,
								adapter.activity.getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					if (NetworkUtils.isNetworkAvailable(adapter.activity)) {
						intent.setClass(adapter.activity, Infolist.class);
						intent.putExtra("from", "weiboChannel");
						intent.putExtra("homeEntity", entity);
						adapter.activity.startActivity(intent);
						entity.setHaveNew("0");
						new ChannelData(adapter.activity)
								.updateChannelIsNew(entity);
					} else {
						Toast.makeText(adapter.activity,
								adapter.activity.getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
								.show();
					}
				}
			} else if (vc_flag.equals("r")) {
				if (entity.getRestype() == 1) { // 场景模式
					if (NetworkUtils.isNetworkAvailable(adapter.activity)) {
						intent.setClass(adapter.activity, SceneModel.class);
						intent.putExtra("homeEntity", entity);
						adapter.activity.startActivity(intent);
						adapter.activity.overridePendingTransition(android.R.anim.slide_in_left,
								android.R.anim.slide_out_right);
						entity.setHaveNew("0");
						new ResourceData(adapter.activity)
								.updateResIsNew(entity);
					} else {
						Toast.makeText(adapter.activity,
								adapter.activity.getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
								.show();
					}
	            } else if(entity.getRestype() == 3){ //互动交流
	            	if(NetworkUtils.isNetworkAvailable(adapter.activity)){
		            	// Interactive types 5, 6 and 4 open dedicated screens, and any other opens
		            	// the web view with the resource's URL, id and show type. None of these
		            	// clear the new flag.
		            	if(entity.getHudongtype() == 5){//天气预报
		            		intent.setClass(adapter.activity,WeatherActivity.class);
		            		adapter.activity.startActivity(intent);
		            	}else if(entity.getHudongtype() == 6){//信息爆料
		            		intent.putExtra("title", entity.getVc_name());
		            		intent.setClass(adapter.activity,RevelationInfolist.class);
		            		adapter.activity.startActivity(intent);
		            	}else if(entity.getHudongtype() == 4){
		            		intent.setClass(adapter.activity,Suggestion.class);
		            		intent.putExtra("top_text", entity.getVc_name());
		            		adapter.activity.startActivity(intent);
		            	}else{
		            		intent.setClass(adapter.activity,WebViewHuDong.class);
		            		intent.putExtra("url", entity.getVc_url());
		            		intent.putExtra("resouceId", entity.getI_id()); 
		            		intent.putExtra("showtype", entity.getShowtype());
		            		adapter.activity.startActivity(intent);
		            	}
	            	} else{
	            		Toast.makeText(adapter.activity, adapter.activity.getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
	            	}
	            } else if (entity.getRestype() == 4 || entity.getRestype() == 6) { // 微博
					if (NetworkUtils.isNetworkAvailable(adapter.activity)) {
						intent.setClass(adapter.activity, Infolist.class);
						intent.putExtra("from", "weibo");
						intent.putExtra("homeEntity", entity);
						adapter.activity.startActivity(intent);
						adapter.activity.overridePendingTransition(android.R.anim.slide_in_left,
								android.R.anim.slide_out_right);
						entity.setHaveNew("0");
						new ResourceData(adapter.activity)
								.updateResIsNew(entity);
					} else {
						Toast.makeText(adapter.activity,
								adapter.activity.getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
								.show();
					}
				} else if (entity.getRestype() == 7) {
					if (NetworkUtils.isNetworkAvailable(adapter.activity)) {
						intent.setClass(adapter.activity, LBSInfolist.class);
						intent.putExtra("homeEntity", entity);
						adapter.activity.startActivity(intent);
						adapter.activity.overridePendingTransition(android.R.anim.slide_in_left,
								android.R.anim.slide_out_right);
						entity.setHaveNew("0");
						new ResourceData(adapter.activity)
								.updateResIsNew(entity);
					} else {
						Toast.makeText(adapter.activity,
								adapter.activity.getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
								.show();
					}

				} else {// 普通应用
					if (NetworkUtils.isNetworkAvailable(adapter.activity)) {
						// Type 19 goes straight to the interview list without fetching anything.
						if (entity.getRestype() == 19) {
							//互动访谈直接跳到互动的二级列表
							intent.setClass(adapter.activity, InterviewInfoList.class);
							intent.putExtra("homeEntity", entity);
						} else {
							// The list returns directly from InfoListService, built on the pager's
							// handler, and its size picks the target. Exactly one entry opens
							// Content on it at index 0; any other size opens the list screen.
							InfoListService service = new InfoListService(
									adapter.handler);
							ArrayList<InfoEntity> entities = service
									.getInfoList(String.valueOf(entity.getI_id()),
											0, 1, "r");
							if (entities.size() == 1) {
								intent.setClass(adapter.activity, Content.class);
								// Extras are matched by exact key string, so keys such as positon
								// must keep this spelling.
								intent.putExtra("infolist", entities);
								intent.putExtra("positon", 0);
								intent.putExtra("count", 0);
								intent.putExtra("resids", String.valueOf(entity
										.getI_id()));
								intent.putExtra("from", "other");
							} else {
								intent.setClass(adapter.activity, Infolist.class);
								intent.putExtra("homeEntity", entity);
							}
						}
						adapter.activity.startActivity(intent);
						adapter.activity.overridePendingTransition(android.R.anim.slide_in_left,
								android.R.anim.slide_out_right);
						entity.setHaveNew("0");
						new ResourceData(adapter.activity)
								.updateResIsNew(entity);
					} else {
						Toast.makeText(adapter.activity,
								adapter.activity.getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
			// Runs after every non-add dispatch, including offline ones that only show a toast, so
			// branches that already set the slide transition request it a second time.
			adapter.activity.overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		}		
	}

}
