package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;

import com.eldero.model.entity.HomeEntity;

/**
 * Writes the haveNew flag of a home grid row. CHANNEL and RESOURCE both have a haveNew column;
 * each subclass names its table and id column.
 */
abstract class HaveNewData {
	private DatabaseOpenHelper dbOpenHelper;
	private String table;
	private String idColumn;

	HaveNewData(Context context, String table, String idColumn) {
		super();
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
		this.table = table;
		this.idColumn = idColumn;
	}

	/**
	 * Writes the entity's haveNew flag to its row. Returns true only if a row with that id was
	 * updated.
	 */
	boolean updateIsNew(HomeEntity entity) {
		ContentValues c_v = new ContentValues();
		c_v.put("haveNew", entity.getHaveNew());
		long updatedRows = 0;
		try {
			updatedRows = dbOpenHelper.update(table, c_v, idColumn + " = ?",
					new String[] { String.valueOf(entity.getI_id()) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (updatedRows > 0)
			return true;
		else
			return false;
	}
}
