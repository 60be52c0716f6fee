package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the map SDK's engine manager (a renderer that isn't rebuilt here). */
public class BMapManager {

	public BMapManager(Context context) {
	}

	public boolean init(String key, Object generalListener) {
		return true;
	}
}
