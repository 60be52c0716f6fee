/*
 * Subscribes a resource locally. ResSub runs off the UI thread and upserts a RESOURCE row, keyed
 * by the entity's resource id, with SUBSCRIBE set to "1". Back on the UI thread it flags the home
 * page for reload and reports the outcome through TaskMessage to the handler given to the outer
 * service.
 */
package com.eldero.model.blf;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Handler;

import com.eldero.android.zgwh.activity.WeimenHuApp;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.entity.SubEntity;
import com.eldero.state.AppState;

/**
 * 资源订阅服务: 订阅一个资源就是把它作为首页格子存进 RESOURCE(SUBSCRIBE "1"), 退订见 HomeService.delRes.
 * 不发请求(订阅只在本地); 资源的资讯由调用方另用 InfoListService.GetInfo 取.
 * 完成时总是给 handler 发 what 123: 成功 arg1 = 1, 失败 arg1 = 0.
 */
public class ResSubService {

	private Handler handler;

	public ResSubService(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 订阅 entity 的资源; subType 记在 C_TYPE
	 */
	public class ResSub extends AsyncTask<String, Void, Boolean> {
		private int subType;
		private SubEntity entity;

		public ResSub(int subType, SubEntity entity) {
			this.subType = subType;
			this.entity = entity;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			DatabaseOpenHelper db = DatabaseOpenHelper.getInstance(WeimenHuApp.appContext);
			String resId = String.valueOf(entity.getResourceId());
			try {
				ContentValues c_v = new ContentValues();
				c_v.put("RESOURCENAME", entity.getResourceName());
				c_v.put("RESOURCEPIC", entity.getResourcePic());
				c_v.put("TIME", entity.getTime());
				c_v.put("SUBSCRIBE", "1");
				// An existing row keeps its RESOURCEID, FLAG and C_TYPE, and only name, picture,
				// time and SUBSCRIBE are rewritten, so subType is recorded only when the row is
				// first inserted.
				if (db.exists("SELECT RESOURCEID FROM RESOURCE WHERE RESOURCEID = ?", new String[] { resId })) {
					return db.update("RESOURCE", c_v, "RESOURCEID = ?", new String[] { resId }) > 0;
				}
				c_v.put("RESOURCEID", resId);
				c_v.put("FLAG", "r");
				c_v.put("C_TYPE", String.valueOf(subType));
				return db.insert("RESOURCE", null, c_v) != -1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any exception from the database also ends here, so the handler then gets arg1 0.
			return false;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// 首页回到前台时重新加载, 显示新订阅的格子
			AppState.homeRefresh = true;
			TaskMessage.send(handler, 123, success, null);
		}
	}
}
