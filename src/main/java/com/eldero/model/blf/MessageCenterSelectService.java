/*
 * Fetches push categories from the server and replaces the local pushsorts table with them,
 * carrying over the user's existing is_checked choices. It also reads them back for display.
 * reqPushSorts reports success to its caller only after saveSorts has finished writing, so a
 * listener that calls getSortValues in onSuccess sees the new rows. The checked ids sent with the
 * request come from MessageCenterService.
 */
package com.eldero.model.blf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.zgwh.activity.WeimenHuApp;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.dataparser.ParserResult;
import com.eldero.model.entity.PushSortsEntity;
import com.eldero.platform.net.HttpRequester;
import com.eldero.platform.net.RequestCallback;
import com.eldero.urls.InterfaceUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 推送分类选择服务.
 * 请求 InterfaceUrls.getPushClassificationUrl(sort, flag), 应答
 * {"result":"success","list":[{"id","name","order_id","state","is_checked","publicsort"}]},
 * 存入 pushsorts 表后再回调调用方. 本地已有的分类保留本地的勾选状态(is_checked "1"/"0").
 */
public class MessageCenterSelectService {

	/**
	 * 本地勾选的分类串, 请求分类时回传给服务器
	 */
	public String getSort(Context context) {
		// Yields the checked ids joined by commas, or an empty string when none are checked.
		return new MessageCenterService().getStrBySortIdIsChecked(context);
	}

	/**
	 * 请求推送分类.
	 * 分类存库成功后调 onSuccess, 否则调 onFailure.
	 */
	public void reqPushSorts(String sort, int flag, final RequestCallback callback) {
		String url = InterfaceUrls.getInstance().getPushClassificationUrl(sort, flag);
		HttpRequester.request(url, 3, new RequestCallback() {

			@Override
			public void onSuccess(String result) {
				// A reply that arrives but cannot be parsed or saved is reported through
				// onFailure, with the raw body as the message.
				if (saveSorts(result)) {
					callback.onSuccess(result);
				} else {
					callback.onFailure(result);
				}
			}

			@Override
			public void onFailure(String message) {
				callback.onFailure(message);
			}
		});
	}

	private boolean saveSorts(String result) {
		DatabaseOpenHelper db = DatabaseOpenHelper.getInstance(WeimenHuApp.appContext);
		JSONObject object = ParserResult.parse(result);
		if (object == null) {
			return false;
		}
		try {
			// getJSONArray throws when list is missing, so such a reply returns false before the
			// table is touched.
			JSONArray list = object.getJSONArray("list");
			// 先记下本地的勾选状态
			HashMap<String, String> checked = new HashMap<String, String>();
			// The old states are captured before the delete below. Reversing that order would lose
			// every user choice.
			Cursor cursor = db.query("SELECT id, is_checked FROM pushsorts", null);
			while (cursor.moveToNext()) {
				checked.put(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
			// Every row is removed, so categories the server no longer lists also disappear
			// locally.
			db.execSQL("DELETE FROM pushsorts", null);
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				String id = item.getString("id");
				ContentValues c_v = new ContentValues();
				c_v.put("id", id);
				c_v.put("name", item.optString("name"));
				c_v.put("order_id", item.optString("order_id"));
				c_v.put("state", item.optString("state"));
				// Example: local id 3 is "0" and the server sends "1", so the stored value stays
				// "0". An id not seen before takes the server value, defaulting to "0".
				c_v.put("is_checked", checked.containsKey(id) ? checked.get(id) : item.optString("is_checked", "0"));
				c_v.put("publicsort", item.optString("publicsort"));
				db.insert("pushsorts", null, c_v);
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 本地的全部推送分类, 按服务器给出的顺序
	 */
	public ArrayList<PushSortsEntity> getSortValues(Context context) {
		ArrayList<PushSortsEntity> sorts = new ArrayList<PushSortsEntity>();
		Cursor cursor = null;
		try {
			cursor = DatabaseOpenHelper.getInstance(context).query(
					"SELECT id, name, order_id, state, is_checked, publicsort FROM pushsorts ORDER BY tid", null);
			while (cursor.moveToNext()) {
				PushSortsEntity entity = new PushSortsEntity();
				entity.setId(cursor.getString(0));
				entity.setName(cursor.getString(1));
				entity.setOrderId(cursor.getString(2));
				entity.setState(cursor.getString(3));
				entity.setIsChecked(cursor.getString(4));
				entity.setPublicSort(cursor.getString(5));
				sorts.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sorts;
	}
}
