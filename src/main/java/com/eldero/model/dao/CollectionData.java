/*
 * Keeps favourites in the collection table through the helper from DatabaseOpenHelper.getInstance.
 * insertCollection stores a snapshot of an InfoEntity stamped with the current time,
 * getCollections reads them back a page at a time newest first, and deleteCollection and isExist
 * match rows on infoid. Every method catches its own exceptions, prints them and answers false, 0
 * rows or a shorter list, so callers never see a database error.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.CollectionEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.state.TextUtil;

import java.util.ArrayList;

/**
 * Reads and writes the COLLECTION table (the favourites) through the shared DatabaseOpenHelper.
 */
public class CollectionData {
	/**
	 * Rows per page of getCollections.
	 */
	private static final int PAGE_SIZE = 20;

	private DatabaseOpenHelper dbOpenHelper;

	public CollectionData(Context context) {
		super();
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}

	/**
	 * Saves a snapshot of the item. inserttime is the moment of collecting, and type is the
	 * resource id (the type parameter of the download url). Returns false when insert reports
	 * -1, for example when the item is already collected.
	 */
	public boolean insertCollection(InfoEntity info) {
		ContentValues c_v = new ContentValues();
		c_v.put("infoid", info.getI_id());
		c_v.put("infotitle", info.getVc_infotitle());
		c_v.put("infofrom", info.getVc_infofrom());
		c_v.put("infopic", info.getVc_infopic());
		c_v.put("inforesourceid", info.getI_inforesourceid());
		c_v.put("infostatus", info.getVc_infostatus());
		c_v.put("infosubtext", info.getVc_infosubtext());
		c_v.put("infocontenttext", info.getVc_infocontenttext());
		c_v.put("infotime", info.getVc_infotime());
		c_v.put("weibofrom", info.getVc_weibofrom());
		// The same clock value is what getCollections sorts on, so the newest favourite is read
		// first.
		c_v.put("inserttime", String.valueOf(System.currentTimeMillis()));
		c_v.put("infotitleurl", info.getVc_infotitleurl());
		c_v.put("infobigpic", info.getVc_infobigpic());
		c_v.put("poilocation", info.getVc_poiLocation());
		c_v.put("poitype", info.getPoiType());
		c_v.put("address", info.getAddress());
		// Stored as text, so getCollections reads it back with getString into setType.
		c_v.put("type", String.valueOf(info.getI_inforesourceid()));
		c_v.put("downurl", info.getDownurl());
		// Stays -1 when insert throws, so an exception and a refused insert both give false.
		long rowId = -1;
		try {
			rowId = dbOpenHelper.insert("collection", null, c_v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (rowId == -1)
			return false;
		else
			return true;
	}

	/**
	 * Returns true only if a row with that id was deleted.
	 */
	public boolean deleteCollection(String infoId) {
		// Stays 0 when delete throws, which also gives false.
		int deletedRows = 0;
		try {
			deletedRows = dbOpenHelper.delete("collection", "infoid = ?", new String[] { infoId });
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (deletedRows > 0)
			return true;
		else
			return false;
	}

	/**
	 * One page of PAGE_SIZE rows, the latest collected first. Pages start at 1; a page below 1
	 * counts as 1. For example page 2 gives limit "20,20", rows 21 to 40.
	 */
	public ArrayList<CollectionEntity> getCollections(int page) {
		ArrayList<CollectionEntity> collections = new ArrayList<CollectionEntity>();
		if (page < 1) {
			page = 1;
		}
		// Row offset of the page, for example page 1 gives 0 and the limit "0,20".
		int start = PAGE_SIZE * (page - 1);
		Cursor cursor = null;
		try {
			// The rowid tie-break fixes the order of rows stamped in the same millisecond, so
			// consecutive pages neither repeat nor skip them.
			cursor = dbOpenHelper.query("collection", new String[] { "infoid",
					"infotitle", "infofrom", "infopic", "inforesourceid",
					"infostatus", "infosubtext", "infocontenttext", "infotime",
					"weibofrom", "inserttime", "infotitleurl", "infobigpic",
					"poilocation", "poitype", "address", "type", "downurl" },
					null, null, null, null, "inserttime desc, rowid desc",
					start + "," + PAGE_SIZE);
			// Columns are read by index in the order the query lists them, so adding or moving a
			// column means changing both places.
			while (cursor.moveToNext()) {
				CollectionEntity entity = new CollectionEntity();
				entity.setI_id(cursor.getString(0));
				// formatText turns null and the text "null" into "", so text fields come back
				// non-null.
				entity.setVc_infotitle(TextUtil.formatText(cursor.getString(1)));
				entity.setVc_infofrom(TextUtil.formatText(cursor.getString(2)));
				entity.setVc_infopic(TextUtil.formatText(cursor.getString(3)));
				entity.setI_inforesourceid(cursor.getInt(4));
				entity.setVc_infostatus(TextUtil.formatText(cursor.getString(5)));
				entity.setVc_infosubtext(TextUtil.formatText(cursor.getString(6)));
				entity.setVc_infocontenttext(TextUtil.formatText(cursor.getString(7)));
				entity.setVc_infotime(TextUtil.formatText(cursor.getString(8)));
				entity.setVc_weibofrom(TextUtil.formatText(cursor.getString(9)));
				entity.setVc_inserttime(TextUtil.formatText(cursor.getString(10)));
				entity.setVc_infotitleurl(TextUtil.formatText(cursor.getString(11)));
				entity.setVc_infobigpic(TextUtil.formatText(cursor.getString(12)));
				entity.setVc_poiLocation(TextUtil.formatText(cursor.getString(13)));
				entity.setPoiType(cursor.getInt(14));
				entity.setAddress(TextUtil.formatText(cursor.getString(15)));
				entity.setType(TextUtil.formatText(cursor.getString(16)));
				entity.setDownurl(TextUtil.formatText(cursor.getString(17)));
				// Any row read here is in the collection table, so it is marked as collected.
				entity.setB_isCollect(true);
				collections.add(entity);
			}
		} catch (Exception e) {
			// On an error the rows read so far are still returned.
			e.printStackTrace();
		} finally {
			// The cursor is still null when query itself throws.
			if (cursor != null) {
				cursor.close();
			}
		}
		return collections;
	}

	public boolean isExist(String infoid) {
		try {
			// True when the query finds a row with this infoid; an exception counts as not
			// collected.
			return dbOpenHelper.exists("SELECT infoid FROM collection WHERE infoid = ?",
					new String[] { infoid });
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
