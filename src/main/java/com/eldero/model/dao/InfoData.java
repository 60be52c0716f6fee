/*
 * Reads and writes rows of the INFO table through the shared DatabaseOpenHelper. Items enter
 * through insertInfo, which skips IDs already stored when given a list. updateInfo rewrites
 * content columns but leaves the read flag alone, and isRead later switches that flag to "true".
 * getInfoById returns paged rows for a set of resource IDs and marks each one as collected by
 * asking CollectionData. getResSinceInfoTimes summarises the newest infotime per resource as two
 * aligned comma-separated strings.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.zgwh.activity.WeimenHuApp;
import com.eldero.state.TextUtil;
import com.eldero.model.entity.InfoEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoData {
	/**
	 * Singleton from DatabaseOpenHelper.getInstance, so every InfoData object works on the same
	 * database.
	 */
	private DatabaseOpenHelper dbOpenHelper;

	public static boolean isNext;

	public InfoData(Context context) {
		super();
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}

	/**
	 * Inserts one row; a returned row id of -1 is treated as failure and any other value as
	 * success.
	 */
	public boolean insertInfo(InfoEntity info) {
		ContentValues c_v = getContentValuesInsertInfo(info);
		long rowId = dbOpenHelper.insert("info", null, c_v);
		if (rowId == -1)
			return false;
		else
			return true;
	}

	/**
	 * Builds an INFO row. A newly inserted item always starts unread.
	 */
	private ContentValues getContentValuesInsertInfo(InfoEntity info) {
		ContentValues c_v = new ContentValues();
		c_v.put("infoid", info.getI_id());
		c_v.put("infotitle", info.getVc_infotitle());
		c_v.put("infofrom", info.getVc_infofrom());
		c_v.put("weibofrom", info.getVc_weibofrom());
		c_v.put("infopic", info.getVc_infopic());
		c_v.put("infobigpic", info.getVc_infobigpic());
		c_v.put("inforesourceid", info.getI_inforesourceid());
		c_v.put("infostatus", info.getVc_infostatus());
		c_v.put("infosubtext", info.getVc_infosubtext());
		c_v.put("infocontenttext", info.getVc_infocontenttext());
		c_v.put("infotime", info.getVc_infotime());
		c_v.put("infotitleurl", info.getVc_infotitleurl());
		c_v.put("inserttime", info.getVc_inserttime());
		c_v.put("infovideopath", info.getVc_infovideopath());
		c_v.put("infoaudiopath", info.getVc_infoaudiopath());
		c_v.put("headUrl", info.getHeadUrl());
		// Ignores whatever read state the entity carries; isRead is the only method here that sets
		// the column to "true".
		c_v.put("isread", "false");
		c_v.put("key", info.getKey());
		c_v.put("topid", info.getTopId());
		c_v.put("orderid", info.getOrderid());
		c_v.put("poilocation", info.getVc_poiLocation());
		c_v.put("poitype", info.getPoiType());
		c_v.put("address", info.getAddress());
		c_v.put("guest", info.getGuest());
		c_v.put("downurl", info.getDownurl());
		return c_v;
	}

	/**
	 * Same columns as the insert builder except isread and headUrl, so updateInfo keeps a row's
	 * read state and its stored headUrl.
	 */
	private ContentValues getContentValuesUpdateInfoNoRead(InfoEntity info) {
		ContentValues c_v = new ContentValues();
		c_v.put("infoid", info.getI_id());
		c_v.put("infotitle", info.getVc_infotitle());
		c_v.put("infofrom", info.getVc_infofrom());
		c_v.put("weibofrom", info.getVc_weibofrom());
		c_v.put("infopic", info.getVc_infopic());
		c_v.put("infobigpic", info.getVc_infobigpic());
		c_v.put("inforesourceid", info.getI_inforesourceid());
		c_v.put("infostatus", info.getVc_infostatus());
		c_v.put("infosubtext", info.getVc_infosubtext());
		c_v.put("infocontenttext", info.getVc_infocontenttext());
		c_v.put("infotime", info.getVc_infotime());
		c_v.put("infotitleurl", info.getVc_infotitleurl());
		c_v.put("inserttime", info.getVc_inserttime());
		c_v.put("infovideopath", info.getVc_infovideopath());
		c_v.put("infoaudiopath", info.getVc_infoaudiopath());
		c_v.put("key", info.getKey());
		c_v.put("topid", info.getTopId());
		c_v.put("orderid", info.getOrderid());
		c_v.put("poilocation", info.getVc_poiLocation());
		c_v.put("poitype", info.getPoiType());
		c_v.put("address", info.getAddress());
		c_v.put("guest", info.getGuest());
		c_v.put("downurl", info.getDownurl());
		return c_v;
	}

	/**
	 * Checks each item with isExist before inserting, so IDs already in the table are skipped. A
	 * repeated ID within the list is inserted once, then skipped. Returns false for null or empty
	 * input. Otherwise it returns true once the loop finishes, because the result of each single
	 * insert is not checked.
	 */
	public boolean insertInfo(ArrayList<InfoEntity> infos) {
		boolean flag = false;
		if (infos == null || infos.size() == 0) {
			return false;
		}
		try {
			for (int i = 0; i < infos.size(); i++) {
				if (isExist("" + infos.get(i).getI_id())) {
					continue;
				} else {
					insertInfo(infos.get(i));
				}
			}
			flag = true;
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Updates the row matching the entity's ID. Returns true only when at least one row changed,
	 * so an unknown ID gives false and nothing is inserted.
	 */
	public boolean updateInfo(InfoEntity info) {
		ContentValues c_values = getContentValuesUpdateInfoNoRead(info);
		long updatedRows = dbOpenHelper.update("info", c_values, "infoid = ?",
				new String[] { info.getI_id() });
		if (updatedRows > 0)
			return true;
		else
			return false;
	}

	/**
	 * Builds a nine-column subset: ID, title, subtext, time, both pictures, title URL and the two
	 * media paths.
	 */
	private ContentValues getContentValuesUpdateInfo(InfoEntity info) {

		ContentValues c_v = new ContentValues();
		c_v.put("infoid", info.getI_id());
		c_v.put("infotitle", info.getVc_infotitle());
		c_v.put("infosubtext", info.getVc_infosubtext());
		c_v.put("infotime", info.getVc_infotime());
		c_v.put("infopic", info.getVc_infopic());
		c_v.put("infotitleurl", info.getVc_infotitleurl());
		c_v.put("infobigpic", info.getVc_infobigpic());
		c_v.put("infovideopath", info.getVc_infovideopath());
		c_v.put("infoaudiopath", info.getVc_infoaudiopath());
		return c_v;
	}

	/**
	 * Returns one page of items for a set of resource IDs, given as a comma-separated string
	 * placed inside an IN clause. curPage is 1-based and raised to at least 1. With pageCount 20
	 * and curPage 3, start is 40 and the limit "40,20" returns rows 41 to 60.
	 */
	public ArrayList<InfoEntity> getInfoById(String resourceids, int pageCount,
			int curPage, String type) {
		ArrayList<InfoEntity> infos = new ArrayList<InfoEntity>();
		if (resourceids == null || resourceids.equals("")) {
			return infos;
		}
		if (curPage < 1) {
			curPage = 1;
		}
		int start = pageCount * (curPage - 1);
		Cursor cursor = null;
		// "r" orders by topid then orderid, both descending, and selects 25 columns. "c" orders by
		// infotime descending and selects 18.
		if ("r".equals(type)) {
			cursor = dbOpenHelper
					.query("info",
							new String[] { "infoid", "infotitle", "infofrom",
									"infopic", "infobigpic", "inforesourceid",
									"infostatus", "infosubtext",
									"infocontenttext", "infotime",
									"infotitleurl", "inserttime",
									"infovideopath", "infoaudiopath",
									"weibofrom", "isread", "headUrl", "key",
									"topid", "orderid", "poilocation",
									"poitype", "address", "guest", "downurl" }, "inforesourceid IN("
									+ resourceids + ")", null, null, null,
									"topid desc,orderid desc", start + "," + pageCount);
		} else if ("c".equals(type)) {
			cursor = dbOpenHelper.query("info", new String[] { "infoid",
					"infotitle", "infofrom", "infopic", "infobigpic",
					"inforesourceid", "infostatus", "infosubtext",
					"infocontenttext", "infotime", "infotitleurl",
					"inserttime", "infovideopath", "infoaudiopath",
					"weibofrom", "isread", "headUrl", "downurl" }, "inforesourceid IN("
					+ resourceids + ")", null, null, null, "infotime desc",
					start + "," + pageCount);
		}
		// Columns 0 to 16 sit in the same order in both column lists, so they are mapped for every
		// row. Indices 17 and up follow only the "r" list, hence the type check below.
		while (cursor.moveToNext()) {
			InfoEntity info = new InfoEntity();
			info.setI_id(cursor.getString(0));
			info.setVc_infotitle(TextUtil.formatText(cursor.getString(1)));
			info.setVc_infofrom(TextUtil.formatText(cursor.getString(2)));
			info.setVc_infopic(TextUtil.formatText(cursor.getString(3)));
			info.setVc_infobigpic(TextUtil.formatText(cursor.getString(4)));
			info.setI_inforesourceid(cursor.getInt(5));
			info.setVc_infostatus(TextUtil.formatText(cursor.getString(6)));
			info.setVc_infosubtext(TextUtil.formatText(cursor.getString(7)));
			info.setVc_infocontenttext(TextUtil.formatText(cursor.getString(8)));
			info.setVc_infotime(TextUtil.formatText(cursor.getString(9)));
			info.setVc_infotitleurl(TextUtil.formatText(cursor.getString(10)));
			info.setVc_inserttime(TextUtil.formatText(cursor.getString(11)));
			info.setVc_infovideopath(TextUtil.formatText(cursor.getString(12)));
			info.setVc_infoaudiopath(TextUtil.formatText(cursor.getString(13)));
			info.setVc_weibofrom(TextUtil.formatText(cursor.getString(14)));
			String isread = cursor.getString(15);
			info.setHeadUrl(TextUtil.formatText(cursor.getString(16)));
			if ("r".equals(type)) {
				info.setKey(TextUtil.formatText(cursor.getString(17)));
				info.setTopId(TextUtil.formatText(cursor.getString(18)));
				info.setOrderid(TextUtil.formatText(cursor.getString(19)));
				info.setVc_poiLocation(TextUtil.formatText(cursor.getString(20)));
				info.setPoiType(cursor.getInt(21));
				info.setAddress(TextUtil.formatText(cursor.getString(22)));
				info.setGuest(TextUtil.formatText(cursor.getString(23)));
				info.setDownurl(TextUtil.formatText(cursor.getString(24)));
			}
			// Only the exact text "true" counts as read; "false", null or any other value gives
			// unread.
			if ("true".equals(isread))
				info.setB_isRead(true);
			else
				info.setB_isRead(false);
			// A CollectionData is created for each row and asked whether this item's ID exists,
			// which sets the collected flag.
			CollectionData cd = new CollectionData(WeimenHuApp.appContext);
			info.setB_isCollect(cd.isExist(cursor.getString(0)));
			infos.add(info);
		}
		cursor.close();
		return infos;
	}

	/**
	 * Returns true when a row with this infoid exists. The cursor is closed in finally on every
	 * path, and an exception while reading is printed and reported as false.
	 */
	public boolean isExist(String id) {
		Cursor cursor = dbOpenHelper.query("SELECT infoid FROM info WHERE infoid = ?", new String[] { id });
		try {
			if (cursor.moveToNext()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			cursor.close();
		}
		return false;
	}

	/**
	 * Clears every INFO row; errors are printed and not rethrown.
	 */
	public void deleteInfoAll() {
		try {
			String sql = "DELETE FROM info";
			dbOpenHelper.execSQL(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the rows of one resource; any exception is ignored without output.
	 */
	public void deleteInfobyResId(int resid) {
		try {
			String sql = "DELETE FROM info where inforesourceid = ?";
			dbOpenHelper.execSQL(sql, new Integer[] { resid });
		} catch (Exception e) {
		}
	}

	/**
	 * Marks one item as read by setting isread to "true". Returns false when no row has that ID.
	 */
	public boolean isRead(String infoid) {
		ContentValues c_values = getContentValuesIsRead();
		long updatedRows = dbOpenHelper.update("info", c_values, "infoid = ?",
				new String[] { infoid });
		if (updatedRows > 0)
			return true;
		else
			return false;
	}

	private ContentValues getContentValuesIsRead() {
		ContentValues c_v = new ContentValues();
		c_v.put("isread", "true");
		return c_v;
	}


	/**
	 * Selects rows whose infotime is among the per-resource maximum times and joins them, in
	 * ascending resource-ID order, into two comma-separated strings. For example, resource 3
	 * newest at t1 and resource 7 at t2 give resIds "3,7" and resSinceInfoTimes "t1,t2", each
	 * position pairing an ID with its time.
	 */
	public HashMap<String, String> getResSinceInfoTimes() {
		Cursor cursor = null;
		String resIds = "";
		String resSinceInfoTimes = "";
		HashMap<String, String> map = new HashMap<String, String>();
		StringBuffer timeBuffer = new StringBuffer();
		StringBuffer idBuffer = new StringBuffer();
		try {
			cursor = dbOpenHelper.query("Select infotime,inforesourceid From info where infotime in (select max(infotime) From MAIN.[INFO] group by inforesourceid) order by inforesourceid asc", null);
			while (cursor.moveToNext()) {
				timeBuffer.append(TextUtil.formatText(cursor.getString(0)));
				timeBuffer.append(",");
				idBuffer.append(cursor.getInt(1));
				idBuffer.append(",");
			}
			// Drops the trailing comma. With no rows the buffer is empty, so substring(0, -1)
			// throws and the catch runs. The map then keeps both values as empty strings.
			resSinceInfoTimes = timeBuffer.toString().substring(0, timeBuffer.length() - 1);
			resIds = idBuffer.toString().substring(0, idBuffer.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Filled in finally, so the map carries both keys even after an exception.
			map.put("resSinceInfoTimes", resSinceInfoTimes);
			map.put("resIds", resIds);
			cursor.close();
		}
		return map;
	}

	/**
	 * Returns true as soon as INFO has at least one row; the loop stops after the first.
	 */
	public boolean isHaveData() {
		boolean isHaveData = false;
		Cursor cursor = dbOpenHelper.query("info", null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			isHaveData = true;
			break;
		}
		cursor.close();
		return isHaveData;
	}
}
