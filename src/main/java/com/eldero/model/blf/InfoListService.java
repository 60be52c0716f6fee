package com.eldero.model.blf;

import android.database.Cursor;
import android.os.Handler;

import com.eldero.android.zgwh.activity.BaseActivity;
import com.eldero.android.zgwh.activity.WeimenHuApp;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.dao.InfoData;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.util.NetworkUtils;
import com.eldero.state.TextUtil;
import com.eldero.urls.InterfaceUrls;

import java.util.ArrayList;

/**
 * 资讯列表服务: 本地 INFO 表的分页读取, 以及从服务器取一页资讯存入 INFO.
 * 请求 GetInfo: InterfaceUrls.getCateMoreInfoUrl(resourceId, since_id, max_id, keys, topId,
 * needContent, nowpage), 即 obt_cate_more_info.jsp?...&resourceId=&since_id=&max_id=&keys=&topId=
 * &orderid=1&needContent=&needJoin=1&linages=(wifi 15, 否则 10)&nowpage=. resourceId 是一个资源 id
 * 或逗号分隔的多个 id(频道); since_id 总是空; max_id 刷新时为空, 翻页时是上一页最后一条的 orderid
 * (单个资源)或 infotime(频道); keys/topId 是刷新时第一条、翻页时最后一条的 key/topid(频道为空).
 * 应答 {"result":"success","isNext":true|false,"list":[资讯]}, 每条资讯读 infoid(必有), infotitle, infofrom,
 * infopic, key, topid, orderid, infobigpic, inforesourceid(该条所属资源), infostatus, infosubtext,
 * infocontenttext, infotime(纪元时间数字的文本), infotitleurl, inserttime, weibofrom, headurl, infovideopath,
 * infoaudiopath, poilocation, poitype(整数), address, guest, downurl (见 ParserInfoList).
 * 每页 linages 条, 第 nowpage 页, 新的在前, 顺序要和本地排序一致: 单个资源按 topid、orderid 降序,
 * 频道按 infotime 降序(所以 orderid 应随 infotime 增大).
 * 完成时总是给 handler 发 what 456: 成功 arg1 = 1, 失败(网络或解析) arg1 = 0.
 */
public class InfoListService {

	private Handler handler;

	public InfoListService() {
	}

	public InfoListService(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 本地库中 resIds 的第 page 页(从 1 开始), type "r" 按置顶、排序号, "c" 按时间.
	 * 每页条数与请求的 linages 相同, 所以本地第 N 页就是网络第 N 页.
	 */
	public ArrayList<InfoEntity> getInfoList(String resIds, int start, int page, String type) {
		return new InfoData(WeimenHuApp.appContext).getInfoById(resIds, getPageSize(), page, type);
	}

	/**
	 * 与 InterfaceUrls 的 linages 相同: wifi 下 15, 否则 10
	 */
	private int getPageSize() {
		int pageSize = 15;
		if (!NetworkUtils.isWifi(BaseActivity.context))
			pageSize = 10;
		return pageSize;
	}

	/**
	 * 标记为已读
	 */
	public void isRead(String infoId) {
		new InfoData(WeimenHuApp.appContext).isRead(infoId);
	}

	/**
	 * 资源的 INFOTYPE(列表显示方式), 没有时为 ""
	 */
	public String getInfoType(String resIds) {
		return queryText("SELECT INFOTYPE FROM RESOURCE WHERE RESOURCEID = ?", resIds);
	}

	/**
	 * 频道下全部资源 id, 逗号分隔(CHANNEL.RESIDS), 没有时为 ""
	 */
	public String getResidsByChannelId(int channelId) {
		return queryText("SELECT RESIDS FROM CHANNEL WHERE CHANNELID = ?", String.valueOf(channelId));
	}

	/**
	 * 按一个 id 查询, 第一行第一列的文本; 没有行或出错时为 ""
	 */
	private String queryText(String sql, String id) {
		String text = "";
		Cursor cursor = null;
		try {
			cursor = getDb().query(sql, new String[] { id });
			if (cursor.moveToNext()) {
				text = TextUtil.formatText(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return text;
	}

	/**
	 * 频道的第一个资源 id(微博频道只有一个资源), 没有时为 ""
	 */
	public String getResidByChannelId(int channelId) {
		String resId = "";
		Cursor cursor = null;
		try {
			cursor = getDb().query("SELECT RESOURCEID FROM CHANNELRES WHERE CHANNELID = ? ORDER BY ORDERID, rowid",
					new String[] { String.valueOf(channelId) });
			if (cursor.moveToNext()) {
				resId = String.valueOf(cursor.getInt(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return resId;
	}

	/**
	 * 频道下的资源(vc_flag "r"), 按频道内的顺序
	 */
	public ArrayList<HomeEntity> getResInChennel(int channelId) {
		ArrayList<HomeEntity> resList = new ArrayList<HomeEntity>();
		Cursor cursor = null;
		try {
			cursor = getDb().query("SELECT r.RESOURCEID, r.RESOURCENAME, r.RESOURCEPIC, r.RESFIRSTINFO, r.haveNew,"
					+ " r.CONTENTTYPE, r.HUDONGTYPE, r.URL, r.SHOWTYPE, c.CHANNELTYPE"
					+ " FROM CHANNELRES c JOIN RESOURCE r ON r.RESOURCEID = c.RESOURCEID"
					+ " WHERE c.CHANNELID = ? ORDER BY c.ORDERID, c.rowid",
					new String[] { String.valueOf(channelId) });
			while (cursor.moveToNext()) {
				HomeEntity entity = HomeService.readResource(cursor);
				entity.setChannelType(cursor.getInt(9));
				resList.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return resList;
	}

	private DatabaseOpenHelper getDb() {
		return DatabaseOpenHelper.getInstance(WeimenHuApp.appContext);
	}

	/**
	 * 取一页资讯存入 INFO(已有的 infoid 跳过), 然后发 456.
	 * type 不进请求, 只说明 maxId 是 orderid("r")还是 infotime("c").
	 */
	public class GetInfo extends InfoPageTask {
		private String resIds;

		public GetInfo(String resIds, String sinceId, String maxId, String key, String topId,
				int needContent, int page, String type) {
			super(InterfaceUrls.getInstance().getCateMoreInfoUrl(resIds, sinceId, maxId, key, topId,
					needContent, page));
			this.resIds = resIds;
		}

		@Override
		void setResourceIds(ArrayList<InfoEntity> infos) {
			// 应答没带所属资源时, 单个资源的请求就记在这个资源下
			for (InfoEntity info : infos) {
				if (info.getI_inforesourceid() == 0) {
					try {
						info.setI_inforesourceid(Integer.parseInt(resIds));
					} catch (NumberFormatException e) {
					}
				}
			}
		}

		@Override
		protected void onPostExecute(Boolean success) {
			if (handler == null) {
				return;
			}
			TaskMessage.send(handler, 456, success, null);
		}
	}
}
