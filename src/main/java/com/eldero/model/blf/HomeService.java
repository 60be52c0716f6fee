/*
 * Mirrors the home grid in the CHANNEL, RESOURCE and CHANNELRES tables and rebuilds the grid from
 * them. HomePage first saves the catalogue, then reads channel ids and newest info times back from
 * those same tables to request each cell's summary and picture, so the two steps must stay in this
 * order. getHomeList gathers channels and subscribed resources and sorts them by the home_order
 * string, which orderRes writes in the same flag-plus-id form. delRes and orderRes change only
 * local state and set AppState.homeRefresh so the grid is rebuilt later.
 */
package com.eldero.model.blf;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;

import com.eldero.android.zgwh.activity.WeimenHuApp;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.dao.InfoData;
import com.eldero.model.dataparser.ParserResult;
import com.eldero.model.entity.HomeEntity;
import com.eldero.platform.util.HttpUtils;
import com.eldero.state.AppState;
import com.eldero.state.TextUtil;
import com.eldero.urls.InterfaceUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 首页服务: 频道和资源存入 CHANNEL / RESOURCE / CHANNELRES, 首页格子从这些表读回.
 * HomePage 依次发两个请求:
 * (1) InterfaceUrls.getChannelUrl(), 即 obt_channel.jsp?flagNew=true&siteId=25&..., 站点的频道和资源目录:
 * {"result":"success","list":[...]}, flag 为 "c" 的项是频道: channelid, channelname, channelinfo,
 * channelpic, havenew, flag, resids(逗号分隔的资源 id, 按频道内顺序), orderid(频道在首页的顺序),
 * channeltype(6 为微博频道); flag 为 "r" 的项是资源, 字段为 RESOURCE 表的列: resourceid, resourcename,
 * resourcepic, havenew, resourcecatepic, resourcebackgroundpic, resfirstinfo, parresourceid, flag,
 * contenttype(即 restype: 1 场景, 3 互动, 4/6 微博, 7 LBS, 19 访谈, 其他普通), columnstatus, subnum,
 * subscribe("1" 表示放在首页), time, c_type, hudongtype(4 建议, 5 天气, 6 爆料, 其他网页), url,
 * showtype, infotype. 频道下的资源也要作为 "r" 项给出.
 * 本地已有的频道/资源只更新内容, 保留本地的首页状态(FLAG、SUBSCRIBE)和 haveNew, 所以用户删掉的格子不会回来.
 * (2) InterfaceUrls.getChannelFirstPicUrl(resIds, channelIds, resSinceInfoTimes, channelSinceInfoTimes),
 * 即 obt_channelcate_firstpic_2.8.jsp?...&resourceId=3,7&channelId=1,2&resSinceInfoTimes=t3,t7
 * &channelSinceInfoTimes=t1,t2: 本地有资讯的资源及其最新 infotime, 首页频道及其资源的最新 infotime
 * (没有时为 0), 一一对应. 应答 {"result":"success","list":[...]}: 频道项 flag "c", channelid,
 * channelinfo, channelpic, havenew; 资源项 flag "r", resourceid, resfirstinfo, resourcepic, havenew
 * (havenew "1": 有比所给时间新的资讯). 给出的字段写到本地的行上.
 * 完成时总是给 handler 发 what 123: 成功 arg1 = 1, 失败 arg1 = 0(第一个请求失败就不发第二个).
 * 用户排过的首页顺序存在偏好 "jmportal_setting" 的 home_order(如 "c1,r5,c2").
 */
public class HomeService {

	/**
	 * Receives HomePage's 123 message; it stays null with the no-argument constructor, and then
	 * HomePage sends nothing.
	 */
	private Handler handler;

	public HomeService() {
	}

	public HomeService(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 首页格子: 频道(FLAG "c", 按 orderid)在前, 放在首页的资源(SUBSCRIBE "1")在后;
	 * 用户排过序时按排好的顺序, 后来加的格子排在最后
	 */
	public ArrayList<HomeEntity> getHomeList() {
		ArrayList<HomeEntity> homeList = new ArrayList<HomeEntity>();
		Cursor cursor = null;
		try {
			// Channels are ordered by the smallest ORDERID among their CHANNELRES rows, ties by
			// rowid, and the type column is the largest CHANNELTYPE of those rows. A channel with
			// no CHANNELRES rows gets null there, which SQLite sorts first in ascending order.
			cursor = getDb().query("SELECT c.CHANNELID, c.CHANNELNAME, c.CHANNELINFO, c.CHANNELPIC, c.haveNew, c.RESIDS,"
					+ " (SELECT MAX(r.CHANNELTYPE) FROM CHANNELRES r WHERE r.CHANNELID = c.CHANNELID)"
					+ " FROM CHANNEL c WHERE c.FLAG = 'c'"
					+ " ORDER BY (SELECT MIN(r.ORDERID) FROM CHANNELRES r WHERE r.CHANNELID = c.CHANNELID), c.rowid", null);
			while (cursor.moveToNext()) {
				HomeEntity entity = new HomeEntity();
				entity.setI_id(cursor.getInt(0));
				entity.setVc_name(TextUtil.formatText(cursor.getString(1)));
				entity.setVc_info(TextUtil.formatText(cursor.getString(2)));
				entity.setVc_pic(TextUtil.formatText(cursor.getString(3)));
				entity.setHaveNew(TextUtil.formatText(cursor.getString(4)));
				entity.setVc_resids(TextUtil.formatText(cursor.getString(5)));
				entity.setChannelType(cursor.getInt(6));
				entity.setVc_flag("c");
				homeList.add(entity);
			}
			// The cursor variable is reused for the second query, so the first cursor is closed
			// here; finally closes only the last one.
			cursor.close();
			// Only resources with SUBSCRIBE '1' become cells; delRes hides one by setting it to
			// '0'.
			cursor = getDb().query("SELECT RESOURCEID, RESOURCENAME, RESOURCEPIC, RESFIRSTINFO, haveNew,"
					+ " CONTENTTYPE, HUDONGTYPE, URL, SHOWTYPE FROM RESOURCE WHERE SUBSCRIBE = '1' ORDER BY rowid", null);
			while (cursor.moveToNext()) {
				homeList.add(readResource(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		String order = getOrderPrefs().getString("home_order", "");
		if (order.length() > 0) {
			final HashMap<String, Integer> positions = new HashMap<String, Integer>();
			String[] keys = order.split(",");
			// Each key joins flag and id, such as "c1" or "r5". A repeated key keeps its last
			// index.
			for (int i = 0; i < keys.length; i++) {
				positions.put(keys[i], i);
			}
			// 稳定排序, 不在顺序里的保持原来的先后
			Collections.sort(homeList, new Comparator<HomeEntity>() {
				@Override
				public int compare(HomeEntity a, HomeEntity b) {
					// Positions are at most MAX_VALUE/2 and never negative, so the subtraction
					// cannot overflow. With order "r5,c1", r5 gets 0, c1 gets 1 and a new c2 gets
					// MAX_VALUE/2, so the sorted list reads r5, c1, c2; Collections.sort is
					// stable, so unlisted cells keep their query order.
					return position(a) - position(b);
				}

				private int position(HomeEntity entity) {
					Integer position = positions.get(entity.getVc_flag() + entity.getI_id());
					return position == null ? Integer.MAX_VALUE / 2 : position;
				}
			});
		}
		return homeList;
	}

	/**
	 * 资源格子(vc_flag "r"), 读游标当前行的前 9 列: RESOURCEID, RESOURCENAME, RESOURCEPIC, RESFIRSTINFO,
	 * haveNew, CONTENTTYPE, HUDONGTYPE, URL, SHOWTYPE
	 */
	static HomeEntity readResource(Cursor cursor) {
		HomeEntity entity = new HomeEntity();
		entity.setI_id(cursor.getInt(0));
		entity.setVc_name(TextUtil.formatText(cursor.getString(1)));
		entity.setVc_pic(TextUtil.formatText(cursor.getString(2)));
		entity.setVc_info(TextUtil.formatText(cursor.getString(3)));
		entity.setHaveNew(TextUtil.formatText(cursor.getString(4)));
		entity.setRestype(cursor.getInt(5));
		entity.setHudongtype(cursor.getInt(6));
		entity.setVc_url(TextUtil.formatText(cursor.getString(7)));
		entity.setShowtype(TextUtil.formatText(cursor.getString(8)));
		entity.setVc_flag("r");
		return entity;
	}

	/**
	 * 保存首页格子的顺序(排序界面给出的整个列表)
	 */
	public void orderRes(ArrayList<HomeEntity> orderList) {
		StringBuffer order = new StringBuffer();
		for (HomeEntity entity : orderList) {
			if (order.length() > 0) {
				order.append(",");
			}
			// Writes the same flag-plus-id key that getHomeList looks up; the list must hold every
			// cell, since cells left out sort after the listed ones.
			order.append(entity.getVc_flag()).append(entity.getI_id());
		}
		// commit writes synchronously, so the next getHomeList sees the new order.
		getOrderPrefs().edit().putString("home_order", order.toString()).commit();
		// 首页回到前台时按新顺序重建
		AppState.homeRefresh = true;
	}

	private SharedPreferences getOrderPrefs() {
		return WeimenHuApp.appContext.getSharedPreferences("jmportal_setting", Context.MODE_PRIVATE);
	}

	/**
	 * 从首页去掉一格或退订一个资源. flag 为 "c" 时是频道, FLAG 置 "d"; 否则是资源, SUBSCRIBE 置 "0".
	 * 行保留, 频道下的资源和资讯还要用.
	 */
	public void delRes(String flag, String resId) {
		ContentValues res = new ContentValues();
		res.put("SUBSCRIBE", "0");
		ContentValues channel = new ContentValues();
		channel.put("FLAG", "d");
		try {
			// Any flag other than "c" is treated as a resource id.
			if ("c".equals(flag)) {
				getDb().update("CHANNEL", channel, "CHANNELID = ?", new String[] { resId });
			} else {
				getDb().update("RESOURCE", res, "RESOURCEID = ?", new String[] { resId });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 首页回到前台时重新加载
		AppState.homeRefresh = true;
	}

	private DatabaseOpenHelper getDb() {
		return DatabaseOpenHelper.getInstance(WeimenHuApp.appContext);
	}

	private static void putIfHas(ContentValues c_v, JSONObject item, String key, String column) {
		// Only keys present in the item are copied, so a partial item leaves the other stored
		// columns as they are.
		if (item.has(key)) {
			c_v.put(column, item.optString(key));
		}
	}

	/**
	 * 存频道和资源目录
	 */
	private void saveChannels(JSONArray list) throws JSONException {
		DatabaseOpenHelper db = getDb();
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			// Any item whose flag is not "c" is stored as a resource and must carry resourceid. A
			// missing id makes getString throw, which aborts the rest of the save and makes
			// HomePage report failure.
			if ("c".equals(item.optString("flag"))) {
				String channelId = item.getString("channelid");
				ContentValues c_v = new ContentValues();
				putIfHas(c_v, item, "channelname", "CHANNELNAME");
				putIfHas(c_v, item, "channelinfo", "CHANNELINFO");
				putIfHas(c_v, item, "channelpic", "CHANNELPIC");
				putIfHas(c_v, item, "resids", "RESIDS");
				// An existing channel gets only content columns and keeps its local FLAG and
				// haveNew, so a channel set to "d" by delRes stays off the grid.
				if (db.exists("SELECT CHANNELID FROM CHANNEL WHERE CHANNELID = ?", new String[] { channelId })) {
					db.update("CHANNEL", c_v, "CHANNELID = ?", new String[] { channelId });
				} else {
					c_v.put("CHANNELID", channelId);
					c_v.put("FLAG", "c");
					putIfHas(c_v, item, "havenew", "haveNew");
					db.insert("CHANNEL", null, c_v);
				}
				// 频道和资源的对应关系按应答重建
				db.execSQL("DELETE FROM CHANNELRES WHERE CHANNELID = ?", new Object[] { channelId });
				// A missing resids gives "", which splits into one blank piece that is skipped, so
				// the channel ends with no links.
				String[] resIds = item.optString("resids").split(",");
				for (String resId : resIds) {
					if (resId.trim().length() == 0) {
						continue;
					}
					ContentValues r_v = new ContentValues();
					r_v.put("CHANNELID", channelId);
					r_v.put("RESOURCEID", resId.trim());
					r_v.put("ORDERID", item.optInt("orderid"));
					r_v.put("CHANNELTYPE", item.optInt("channeltype"));
					db.insert("CHANNELRES", null, r_v);
				}
			} else {
				String resourceId = item.getString("resourceid");
				ContentValues c_v = new ContentValues();
				putIfHas(c_v, item, "resourcename", "RESOURCENAME");
				putIfHas(c_v, item, "resourcepic", "RESOURCEPIC");
				putIfHas(c_v, item, "resourcecatepic", "RESOURCECATEPIC");
				putIfHas(c_v, item, "resourcebackgroundpic", "RESOURCEBACKGROUNDPIC");
				putIfHas(c_v, item, "resfirstinfo", "RESFIRSTINFO");
				putIfHas(c_v, item, "parresourceid", "PARRESOURCEID");
				putIfHas(c_v, item, "contenttype", "CONTENTTYPE");
				putIfHas(c_v, item, "columnstatus", "COLUMNSTATUS");
				putIfHas(c_v, item, "subnum", "SUBNUM");
				putIfHas(c_v, item, "time", "TIME");
				putIfHas(c_v, item, "c_type", "C_TYPE");
				putIfHas(c_v, item, "hudongtype", "HUDONGTYPE");
				putIfHas(c_v, item, "url", "URL");
				putIfHas(c_v, item, "showtype", "SHOWTYPE");
				putIfHas(c_v, item, "infotype", "INFOTYPE");
				// An existing resource keeps the user's SUBSCRIBE and its haveNew; only a new one
				// takes subscribe from the reply, defaulting to "0", so a fresh resource stays off
				// the grid unless the reply marks it.
				if (db.exists("SELECT RESOURCEID FROM RESOURCE WHERE RESOURCEID = ?", new String[] { resourceId })) {
					db.update("RESOURCE", c_v, "RESOURCEID = ?", new String[] { resourceId });
				} else {
					c_v.put("RESOURCEID", resourceId);
					c_v.put("FLAG", "r");
					c_v.put("SUBSCRIBE", item.optString("subscribe", "0"));
					putIfHas(c_v, item, "havenew", "haveNew");
					db.insert("RESOURCE", null, c_v);
				}
			}
		}
	}

	/**
	 * 写入格子的首条资讯、图片和是否有新内容
	 */
	private void saveFirstPics(JSONArray list) throws JSONException {
		DatabaseOpenHelper db = getDb();
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			ContentValues c_v = new ContentValues();
			// haveNew is written for both kinds, so here, unlike in saveChannels, the new-content
			// mark follows each reply.
			putIfHas(c_v, item, "havenew", "haveNew");
			if ("c".equals(item.optString("flag"))) {
				putIfHas(c_v, item, "channelinfo", "CHANNELINFO");
				putIfHas(c_v, item, "channelpic", "CHANNELPIC");
				// Nothing is written when the item carries none of the fields.
				if (c_v.size() > 0) {
					db.update("CHANNEL", c_v, "CHANNELID = ?", new String[] { item.getString("channelid") });
				}
			} else {
				putIfHas(c_v, item, "resfirstinfo", "RESFIRSTINFO");
				putIfHas(c_v, item, "resourcepic", "RESOURCEPIC");
				if (c_v.size() > 0) {
					db.update("RESOURCE", c_v, "RESOURCEID = ?", new String[] { item.getString("resourceid") });
				}
			}
		}
	}

	/**
	 * 首页频道 id 和各频道资源的最新资讯时间, 两个对应的逗号串
	 */
	private String[] getChannelSinceInfoTimes() {
		StringBuffer ids = new StringBuffer();
		StringBuffer times = new StringBuffer();
		Cursor cursor = null;
		try {
			// These are the grid's channels, ordered by CHANNELID. Each time is the newest
			// INFOTIME among the infos of that channel's linked resources.
			cursor = getDb().query("SELECT c.CHANNELID, (SELECT MAX(i.INFOTIME) FROM INFO i JOIN CHANNELRES r"
					+ " ON i.INFORESOURCEID = r.RESOURCEID WHERE r.CHANNELID = c.CHANNELID)"
					+ " FROM CHANNEL c WHERE c.FLAG = 'c' ORDER BY c.CHANNELID", null);
			while (cursor.moveToNext()) {
				if (ids.length() > 0) {
					ids.append(",");
					times.append(",");
				}
				ids.append(cursor.getInt(0));
				String time = TextUtil.formatText(cursor.getString(1));
				// Empty text is sent as 0, so the id and time strings always have the same number
				// of entries.
				times.append("".equals(time) ? "0" : time);
			}
		} catch (Exception e) {
			// On failure, the entries built so far are still returned as a matching pair.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return new String[] { ids.toString(), times.toString() };
	}

	/**
	 * 取频道目录和首页格子数据存库, 然后发 123 让首页从库里重建
	 */
	public class HomePage extends AsyncTask<String, Void, Boolean> {

		public HomePage(HomeService service) {
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// The catalogue must be saved before the second request, because its channel ids
				// and times are read back from the tables that saveChannels fills.
				JSONObject object = ParserResult.parse(HttpUtils.request(InterfaceUrls.getInstance().getChannelUrl()));
				if (object == null) {
					return false;
				}
				// A reply without list makes getJSONArray throw, which the catch below turns into
				// false.
				saveChannels(object.getJSONArray("list"));

				// The resource ids and their newest times come from InfoData as two matching
				// strings and are passed through unchanged.
				HashMap<String, String> resTimes = new InfoData(WeimenHuApp.appContext).getResSinceInfoTimes();
				String[] channelTimes = getChannelSinceInfoTimes();
				object = ParserResult.parse(HttpUtils.request(InterfaceUrls.getInstance().getChannelFirstPicUrl(
						resTimes.get("resIds"), channelTimes[0], resTimes.get("resSinceInfoTimes"), channelTimes[1])));
				// When the second request fails, the catalogue saved above stays in the tables,
				// but the result is still false.
				if (object == null) {
					return false;
				}
				saveFirstPics(object.getJSONArray("list"));
				return true;
			} catch (Exception e) {
				// Any exception, such as a missing list or id, ends as false; rows already written
				// are not rolled back.
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// Without a handler the result is dropped, though the tables have been updated either
			// way.
			if (handler == null) {
				return;
			}
			// Sent from onPostExecute, so the message leaves from the main thread after both saves
			// have finished.
			TaskMessage.send(handler, 123, success, null);
		}
	}
}
