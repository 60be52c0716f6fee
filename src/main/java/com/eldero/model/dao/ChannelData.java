package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;

import com.eldero.model.entity.HomeEntity;

/**
 * Reads and writes the CHANNEL table through the shared DatabaseOpenHelper.
 */
public class ChannelData {
	private DatabaseOpenHelper dbOpenHelper;

	public ChannelData(Context context) {
		super();
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}

	/**
	 * Writes the entity's haveNew flag to its channel row. Returns true only if a row with that
	 * channel id was updated.
	 */
	public boolean updateChannelIsNew(HomeEntity entity) {
		ContentValues c_v = new ContentValues();
		c_v.put("haveNew", entity.getHaveNew());
		long i = 0;
		try {
			i = dbOpenHelper.update("channel", c_v, "channelid = ?",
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
