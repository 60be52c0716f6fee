/*
 * Helpers for a home grid screen: drawing page-indicator dots, building the adapter for an item's
 * option list, deleting an item from both the in-memory list and the local database, and deriving
 * image paths from a comma-separated image field. The methods share no state and work only on
 * their arguments. deleteEntity reports completion to the caller through the Handler it is given.
 */
package com.eldero.android.zgwh.activity.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.eldero.android.zgwh.activity.R;
import com.eldero.model.blf.HomeService;
import com.eldero.model.entity.HomeEntity;
import com.eldero.state.AppConfig;
import com.eldero.state.ImageNameEncoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeViewHelper {

	/**
	 * 显示pageIndex
	 * 
	 * @param indexId
	 *            当前第几屏
	 */
	public void showPageIndicator(int indexId, ViewGroup radioGroup,
			int pageSize, Activity activity) {
		// Old indicators are cleared first, so repeated calls replace the dots rather than adding
		// to them. One view is added per page, and only the one at indexId gets the selected
		// background; an indexId outside 0..pageSize-1 leaves every dot unselected.
		radioGroup.removeAllViews();
		TextView[] pageIndex = new TextView[pageSize];
		for (int i = 0; i < pageSize; i++) {
			TextView textView = new TextView(activity);
			textView.setLayoutParams(new ViewGroup.LayoutParams(18, 12));
			textView.setPadding(10, 0, 10, 0);
			textView.setWidth(25);
			pageIndex[i] = textView;
			if (i == indexId) {
				pageIndex[i].setBackgroundResource(R.drawable.radio_select);
			} else {
				pageIndex[i].setBackgroundResource(R.drawable.radio);
			}
			radioGroup.addView(pageIndex[i]);
		}
	}

	public SimpleAdapter createSelectAdapter(HomeEntity entity,
			Activity activity) {

		String[] selections;
		// 如果是栏目的编辑、删除
		if ("c".equals(entity.getVc_flag())) {
			selections = activity.getResources().getStringArray(
					R.array.home_channel_selection);
		} else {
			selections = activity.getResources().getStringArray(
					R.array.home_resource_selection);
		}
		ArrayList<Map<String, Object>> select = new ArrayList<Map<String, Object>>();
		// Each option becomes a one-entry map under key "name", which the adapter binds to
		// home_select_item_text.
		for (String s : selections) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", s);
			select.add(map);
		}

		return new SimpleAdapter(activity, select,
				R.layout.home_select_item, new String[] { "name" },
				new int[] { R.id.home_select_item_text });
	}

	public void deleteEntity(final HomeEntity entity, int pageIndex,
			final int gridIndex, final ArrayList<HomeEntity> resourceModels,
			Activity activity, Handler handler) {
		// 本地数据库删除

		resourceModels.remove(gridIndex);
		// The list entry was already removed by position, which throws if gridIndex is out of
		// range. The database row is deleted after that.
		HomeService homeService = new HomeService();
		homeService.delRes(entity.getVc_flag(), entity.getI_id() + "");
		Message msg = new Message();
		// The Handler must treat what 123 as the deletion-finished signal; the message is sent
		// from whatever thread calls this method.
		msg.what = 123;
		handler.sendMessage(msg);
	}

	/**
	 * 获取第一张图片的地址
	 */
	public String getImagePath(String vc_infoimg, String i_resid,
			String i_infoid) {
		String imagePath = "";
		if (vc_infoimg != null && !vc_infoimg.equals("")) {
			// Only the first comma-separated name is used. For "a,b" with resid 5 and infoid 7,
			// the path is ARTICLE_DIR + "/res5/info7/" + the encoded "a" + ".jpg". Null or empty
			// input returns an empty string.
			String[] imgs = vc_infoimg.split(",");
			imagePath = AppConfig.ARTICLE_DIR + "/res" + i_resid + "/info"
					+ i_infoid + "/" + ImageNameEncoder.encode(imgs[0])
					+ ".jpg";
			File file = new File(imagePath);
			if (file != null && !file.exists()) {
			}
		}
		return imagePath;
	}

	public String firstSegment(String vc_infoimg) {
		// Null and empty both give an empty string, "a,b" gives "a", and a value without a comma
		// is returned unchanged.
		if (vc_infoimg == null || vc_infoimg.equals("")) {
			vc_infoimg = "";
		} else {
			if (vc_infoimg.contains(",")) {
				vc_infoimg = vc_infoimg.split(",")[0];
			}
		}
		return vc_infoimg;
	}

}
