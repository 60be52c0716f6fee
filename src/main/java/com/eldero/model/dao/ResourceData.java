package com.eldero.model.dao;

import android.content.Context;

import com.eldero.model.entity.HomeEntity;

/**
 * Reads and writes the RESOURCE table through the shared DatabaseOpenHelper.
 */
public class ResourceData extends HaveNewData {

	public ResourceData(Context context) {
		super(context, "resource", "resourceid");
	}

	/**
	 * Writes the entity's haveNew flag to its resource row. Returns true only if a row with that
	 * resource id was updated.
	 */
	public boolean updateResIsNew(HomeEntity entity) {
		return updateIsNew(entity);
	}
}
