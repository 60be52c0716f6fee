package com.eldero.model.blf;

import android.os.Handler;

import com.eldero.model.entity.InfoEntity;
import com.eldero.urls.InterfaceUrls;

import java.util.ArrayList;

/**
 * 微博列表服务.
 * 请求 GetWeibo: InterfaceUrls.getWeiboQqSinaInfoUrl(sinceId, maxId, maxtime, nowpage, linage, cateId),
 * 即 obt_weiboQQSina_info.jsp?...&cateId=(资源 id)[&max_id=上一页最后一条的 infoid]
 * [&max_time=上一页最后一条的 infotime]&nowpage=&linages=(wifi 15, 否则 10). 刷新时 max_id/max_time 不带.
 * 应答与资讯列表相同: {"result":"success","isNext":true|false,"list":[资讯]}, 每条读的字段见 ParserInfoList
 * (infoid 必有; 微博主要用 infotitle、infocontenttext、infopic、infobigpic、infotime、weibofrom、headurl).
 * 每页 linages 条, 第 nowpage 页, 按 infotime 降序. 存入 INFO 时 inforesourceid 记为 cateId.
 * 完成时总是给 handler 发 what 456: 成功 arg1 = 1, 失败 arg1 = 0.
 */
public class WeiboService {

	private Handler handler;

	public WeiboService(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 取一页微博存入 INFO, 然后发 456. weiboType 不进请求.
	 */
	public class GetWeibo extends InfoPageTask {
		private String cateId;

		public GetWeibo(String sinceId, String maxId, String maxTime, int page, int linage,
				int weiboType, String cateId) {
			super(InterfaceUrls.getInstance().getWeiboQqSinaInfoUrl(sinceId, maxId, maxTime, page, linage,
					cateId));
			this.cateId = cateId;
		}

		@Override
		void setResourceIds(ArrayList<InfoEntity> infos) {
			// 列表按 cateId 从 INFO 读回, 所以每条都记在 cateId 下
			try {
				int resId = Integer.parseInt(cateId);
				for (InfoEntity info : infos) {
					info.setI_inforesourceid(resId);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(Boolean success) {
			TaskMessage.send(handler, 456, success, null);
		}
	}
}
