package com.eldero.model.dao;

import android.content.Context;

import com.eldero.model.entity.HomeEntity;

/**
 * Reads and writes the CHANNEL table through the shared DatabaseOpenHelper.
 */
public class ChannelData extends HaveNewData {

	public ChannelData(Context context) {
		super(context, "channel", "channelid");
	}

	/**
	 * Writes the entity's haveNew flag to its channel row. Returns true only if a row with that
	 * channel id was updated.
	 */
	public boolean updateChannelIsNew(HomeEntity entity) {
		return updateIsNew(entity);
	}
}
