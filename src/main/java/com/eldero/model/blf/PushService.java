/*
 * Downloads a page of push messages in a background task. It drops those the user deleted, stores
 * newly seen ones in the local push table and delivers the rest to a handler. Deletion is a soft
 * mark in is_readed, which every later fetch checks. savePush skips ids already stored, so
 * fetching the same page again adds no duplicate rows. The static isNext is shared by every call
 * and reflects whichever reply was parsed last.
 */
package com.eldero.model.blf;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Handler;

import com.eldero.android.zgwh.activity.WeimenHuApp;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.dataparser.ParserResult;
import com.eldero.model.entity.PushListEntity;
import com.eldero.platform.util.HttpUtils;
import com.eldero.urls.InterfaceUrls;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 推送消息列表服务.
 * 请求 InterfaceUrls.getPushClassificationLogUrl(sortIds, sinceTime, nextTime, count), 应答
 * {"result":"success","isNext":..,"list":[{"info_id","info_title","info_url","info_type","subtext",
 * "content","info_time","attachment","is_readed","classficationid"}]}, 新消息存入 push 表; 用户删除了的不列出.
 * 完成时总是给 handler 发 what 0: 成功 arg1 = 1, obj 为 ArrayList&lt;PushListEntity&gt;;
 * 失败 arg1 = 0, obj 为空列表.
 */
public class PushService {
	/** push 表 is_readed 的值: 用户删除了的消息 */
	private static final String DELETED = "deleted";

	/**
	 * 最近一次解析成功的应答是否还有下一页(应答的 "isNext")
	 */
	public static boolean isNext;

	/**
	 * 取推送消息: nextTime 为上一页最后一条的时间(取更早的), sinceTime 取更新的, 都为空取最新一页.
	 */
	public void getPushList(Handler handler, String sortId, String sinceTime, String nextTime, int count) {
		new GetPushList(handler, sortId, sinceTime, nextTime, count).execute();
	}

	class GetPushList extends AsyncTask<Void, Void, ArrayList<PushListEntity>> {
		private Handler handler;
		private String url;

		GetPushList(Handler handler, String sortId, String sinceTime, String nextTime, int count) {
			this.handler = handler;
			url = InterfaceUrls.getInstance().getPushClassificationLogUrl(sortId, sinceTime, nextTime, count);
		}

		@Override
		protected ArrayList<PushListEntity> doInBackground(Void... params) {
			JSONObject object = ParserResult.parse(HttpUtils.request(url));
			if (object == null) {
				return null;
			}
			try {
				JSONArray list = object.getJSONArray("list");
				// isNext is set before the items are read, so a reply whose later item throws
				// still updates it, even though the task then yields null.
				isNext = object.optBoolean("isNext", false);
				ArrayList<PushListEntity> pushList = new ArrayList<PushListEntity>();
				DatabaseOpenHelper db = DatabaseOpenHelper.getInstance(WeimenHuApp.appContext);
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.getJSONObject(i);
					// A message marked deleted is skipped entirely: it is not returned and not
					// saved again.
					if (db.exists("SELECT tid FROM push WHERE info_id = ? AND is_readed = ?",
							new String[] { item.getString("info_id"), DELETED })) {
						continue;
					}
					PushListEntity entity = new PushListEntity();
					entity.setInfoId(item.getString("info_id"));
					entity.setInfoTitle(item.optString("info_title"));
					entity.setInfoUrl(item.optString("info_url"));
					entity.setSubText(item.optString("subtext"));
					entity.setInfotime(item.optString("info_time"));
					pushList.add(entity);
					// Only the deleted check filters the list. An item already stored, read or
					// unread, is still returned, and savePush simply leaves its row alone.
					savePush(db, item);
				}
				return pushList;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<PushListEntity> pushList) {
			// On failure the handler still gets a non-null obj, so receivers can iterate it
			// without a null check.
			TaskMessage.send(handler, 0, pushList != null,
					pushList != null ? pushList : new ArrayList<PushListEntity>());
		}
	}

	/**
	 * 删除一条消息: push 表里的行留下, is_readed 标为已删除, 以后取列表时不再列出
	 */
	public void deletePush(String infoId) {
		ContentValues c_v = new ContentValues();
		c_v.put("is_readed", DELETED);
		// Every row with that info_id is updated. If none is stored yet, nothing is written, so
		// the mark only hides messages already saved.
		DatabaseOpenHelper.getInstance(WeimenHuApp.appContext).update("push", c_v, "info_id = ?", new String[] { infoId });
	}

	/**
	 * 没存过的消息(按 info_id)存入 push 表
	 */
	private void savePush(DatabaseOpenHelper db, JSONObject item) {
		String infoId = item.optString("info_id");
		// Existing rows keep their stored values, including a local deleted mark, and are not
		// overwritten by the server's is_readed.
		if (db.exists("SELECT tid FROM push WHERE info_id = ?", new String[] { infoId })) {
			return;
		}
		ContentValues c_v = new ContentValues();
		c_v.put("info_id", infoId);
		c_v.put("info_title", item.optString("info_title"));
		c_v.put("info_url", item.optString("info_url"));
		c_v.put("info_type", item.optString("info_type"));
		c_v.put("subtext", item.optString("subtext"));
		c_v.put("content", item.optString("content"));
		c_v.put("info_time", item.optString("info_time"));
		c_v.put("attachment", item.optString("attachment"));
		// New rows take is_readed exactly as the server sends it.
		c_v.put("is_readed", item.optString("is_readed"));
		c_v.put("classficationId", item.optString("classficationid"));
		db.insert("push", null, c_v);
	}
}
