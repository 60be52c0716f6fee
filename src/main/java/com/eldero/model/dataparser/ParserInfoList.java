/*
 * Turns a list response into InfoEntity objects. ParserResult.parse checks the outer result, each
 * list element becomes one entity, and the response's isNext value is kept in a static field that
 * callers read after a parse. Because isNext is shared by all instances and written only on
 * success, it reflects whichever parse last succeeded.
 */
package com.eldero.model.dataparser;

import com.eldero.model.entity.InfoEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 解析资讯列表应答(栏目资讯 obt_cate_more_info.jsp 和微博 obt_weiboQQSina_info.jsp 共用):
 * {"result":"success","isNext":true|false,"list":[{"infoid","infotitle","infofrom","infopic",
 * "key","topid","orderid","infobigpic","inforesourceid","infostatus","infosubtext",
 * "infocontenttext","infotime","infotitleurl","inserttime","weibofrom","headurl","infovideopath",
 * "infoaudiopath","poilocation","poitype","address","guest","downurl"}, ...]}.
 * 缺少的字段按空串(数字按 0)处理.
 */
public class ParserInfoList {

	/**
	 * 最近一次解析成功的应答是否还有下一页(应答的 "isNext")
	 */
	public static boolean isNext;

	/**
	 * 返回解析出的资讯; 应答为空、不是 JSON 或 result 不是 "success" 时返回 null, isNext 不变
	 */
	public ArrayList<InfoEntity> parserInfoListJson(String json) {
		JSONObject object = ParserResult.parse(json);
		if (object == null) {
			return null;
		}
		try {
			ArrayList<InfoEntity> infos = new ArrayList<InfoEntity>();
			JSONArray list = object.optJSONArray("list");
			// A missing or non-array list yields an empty list, not null, and isNext is still
			// updated.
			for (int i = 0; list != null && i < list.length(); i++) {
				// An element that is not a JSON object throws JSONException, and the whole parse
				// then returns null.
				JSONObject item = list.getJSONObject(i);
				InfoEntity info = new InfoEntity();
				// infoid is read with getString, so an element without it throws and the whole
				// parse returns null; every other field uses opt and falls back to empty text or
				// 0.
				info.setI_id(item.getString("infoid"));
				info.setVc_infotitle(item.optString("infotitle"));
				info.setVc_infofrom(item.optString("infofrom"));
				info.setVc_infopic(item.optString("infopic"));
				info.setKey(item.optString("key"));
				info.setTopId(item.optString("topid"));
				info.setOrderid(item.optString("orderid"));
				info.setVc_infobigpic(item.optString("infobigpic"));
				info.setI_inforesourceid(item.optInt("inforesourceid"));
				info.setVc_infostatus(item.optString("infostatus"));
				info.setVc_infosubtext(item.optString("infosubtext"));
				info.setVc_infocontenttext(item.optString("infocontenttext"));
				info.setVc_infotime(item.optString("infotime"));
				info.setVc_infotitleurl(item.optString("infotitleurl"));
				info.setVc_inserttime(item.optString("inserttime"));
				info.setVc_weibofrom(item.optString("weibofrom"));
				info.setHeadUrl(item.optString("headurl"));
				info.setVc_infovideopath(item.optString("infovideopath"));
				info.setVc_infoaudiopath(item.optString("infoaudiopath"));
				info.setVc_poiLocation(item.optString("poilocation"));
				info.setPoiType(item.optInt("poitype"));
				info.setAddress(item.optString("address"));
				info.setGuest(item.optString("guest"));
				info.setDownurl(item.optString("downurl"));
				infos.add(info);
			}
			// False when isNext is absent or cannot be read as a boolean.
			isNext = object.optBoolean("isNext", false);
			return infos;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
