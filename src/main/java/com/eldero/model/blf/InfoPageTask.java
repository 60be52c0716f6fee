/*
 * Background task that fetches one page of info items from a URL fixed at construction, parses
 * them, lets the subclass assign resource ids and inserts them into INFO. It returns false when
 * the parser yields null and true after the insert; the execute parameters are ignored.
 */
package com.eldero.model.blf;

import android.os.AsyncTask;

import com.eldero.android.zgwh.activity.WeimenHuApp;
import com.eldero.model.dao.InfoData;
import com.eldero.model.dataparser.ParserInfoList;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.util.HttpUtils;

import java.util.ArrayList;

/**
 * 取一页资讯列表(应答见 ParserInfoList)存入 INFO(已有的 infoid 跳过). 请求或解析失败时结果为 false.
 * 子类给出请求地址, 并决定每条记在哪个资源下.
 */
abstract class InfoPageTask extends AsyncTask<String, Void, Boolean> {
	private String url;

	InfoPageTask(String url) {
		this.url = url;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String result = HttpUtils.request(url);
		ArrayList<InfoEntity> infos = new ParserInfoList().parserInfoListJson(result);
		if (infos == null) {
			return false;
		}
		// Must run before insertInfo so that items are stored under the resource the subclass
		// chooses.
		setResourceIds(infos);
		new InfoData(WeimenHuApp.appContext).insertInfo(infos);
		return true;
	}

	/**
	 * 存入前设置每条的 inforesourceid
	 */
	abstract void setResourceIds(ArrayList<InfoEntity> infos);
}
