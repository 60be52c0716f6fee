package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;

import com.eldero.model.entity.HomeEntity;

/**
 * Reads and writes the RESOURCE table through the shared DatabaseOpenHelper.
 */
public class ResourceData {
	private DatabaseOpenHelper dbOpenHelper;

	public ResourceData(Context context) {
		super();
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}

	/**
	 * Writes the entity's haveNew flag to its resource row. Returns true only if a row with that
	 * resource id was updated.
	 */
	public boolean updateResIsNew(HomeEntity entity) {
		ContentValues c_v = new ContentValues();
		c_v.put("haveNew", entity.getHaveNew());
		long i = 0;
		try {
			i = dbOpenHelper.update("resource", c_v, "resourceid = ?",
					new String[] { String.valueOf(entity.getI_id()) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (i > 0)
			return true;
		else
			return false;
	}
}
