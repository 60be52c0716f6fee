/*
 * Builds the request addresses the app fetches from. Most methods append a fixed query of site id
 * 25, client type 3, version and AppConfig.DEVICE_ID to apiBase, then add their own arguments as
 * given. The comment, weather, broke and interview addresses use their own hosts instead. Callers
 * reach the shared instance through getInstance, and the static resolve can swap the host of a
 * returned address for the portal.host system property. Several list methods choose their page
 * size from NetworkUtils.isWifi on BaseActivity.context, so they read that context each time they
 * run.
 */
package com.eldero.urls;

import com.eldero.android.zgwh.activity.BaseActivity;
import com.eldero.state.AppConfig;
import com.eldero.platform.util.NetworkUtils;
import com.eldero.platform.util.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class InterfaceUrls {

	/**
	 * Created on the first getInstance call and then shared by all callers.
	 */
	private static InterfaceUrls instance;

	/**
	 * Prefix for most portal addresses. getClientPageUrl derives another path from it by replacing
	 * the text "jmportal/interfaces/", so that tail must stay or the client page address silently
	 * keeps the interfaces path.
	 */
	private static String apiBase = "http://api.example/mportal/jmportal/interfaces/";
	
	/**
	 * Public and static, and read each time a broke address is built, so reassigning it redirects
	 * every later broke request.
	 */
	public static String brokeHost = "http://203.0.113.10";

	String blank = "";// 特殊需要的空字符

	private InterfaceUrls() {

	}

	/** 服务器地址设置: system property portal.host (e.g. http://127.0.0.1:8080) takes the place of
	 * the portal, comment and weather servers in every address the app fetches from. */
	public static String resolve(String url) {
		// Read on every call, so setting the property later takes effect on the next resolve.
		String host = System.getProperty("portal.host");
		// With no override set, or no address given, the input comes back unchanged, which makes
		// resolve a no-op by default.
		if (host == null || url == null) {
			return url;
		}
		return url.replaceFirst("^https?://(api\\.example|203\\.0\\.113\\.\\d+(:\\d+)?|(m|www)\\.weather\\.com\\.cn)", host);
	}

	public static InterfaceUrls getInstance() {
		// Lazy creation: the first call builds the instance and every later call returns that same
		// object.
		if (instance == null) {
			instance = new InterfaceUrls();
		}
		return instance;
	}

	/**
	 * 导读页图片接口
	 * 
	 * @param siteVersion
	 * @return
	 */
	public String getGuidePicUrl(int siteVersion) {
		String guidePicUrl = "obt_site_guidepic.jsp?siteId=25&uuid=" + AppConfig.DEVICE_ID + "&version=3.8.5"
				+ "&clientType=3&siteVersion=" + siteVersion;
		return apiBase + guidePicUrl;
	}

	/**
	 * 站点信息接口
	 * 
	 * @return
	 */
	public String getSiteStateUrl() {
		String siteStateUrl = "obt_site_state.jsp?siteId=25&clientType=3" + "&version=3.8.5&uuid=" + AppConfig.DEVICE_ID;
		return apiBase + siteStateUrl;
	}

	/**
	 * 分站点信息接口
	 * 
	 * @return
	 */
	public String getSitesUrl(int pageIndex) {
		String sitesUrl = "obt_sites.jsp?siteId=25&clientType=3" + "&version=3.8.5&uuid=" + AppConfig.DEVICE_ID
				+ "&nowpage=" + pageIndex + "&linages=" + 1;
		return apiBase + sitesUrl;
	}

	/**
	 * 数据更新检测接口
	 * 
	 * @return
	 */
	public String getSiteUpdateUrl() {
		String siteUpdateUrl = "obt_site_update.jsp?siteId=25&clientType=3&version=3.8.5&uuid=" + AppConfig.DEVICE_ID;
		return apiBase + siteUpdateUrl;
	}

	/**
	 * 栏目接口
	 * 
	 * @return
	 */
	public String getChannelUrl() {
		String channelUrl = "obt_channel.jsp?" + "flagNew=true" + "&siteId=25&clientType=3&version=3.8.5&uuid="
				+ AppConfig.DEVICE_ID;

		return apiBase + channelUrl;
	}

	/**
	 * 栏目 宫格布局数据接口
	 * 
	 * @param resourceId
	 * @param channelId
	 * @param resSinceInfoTimes
	 * @param channelSinceInfoTimes
	 * @return
	 */
	public String getChannelFirstPicUrl(String resourceId, String channelId, String resSinceInfoTimes, String channelSinceInfoTimes) {
		// The four arguments are appended exactly as passed, so callers must supply values that
		// are already safe inside a query string.
		String channelFirstPicUrl = "obt_channelcate_firstpic_2.8.jsp?" + "siteId=25&clientType=3&version=3.8.5"
				+ "&uuid=" + AppConfig.DEVICE_ID + "&resourceId=" + resourceId + "&channelId=" + channelId + "&resSinceInfoTimes=" + resSinceInfoTimes
				+ "&channelSinceInfoTimes=" + channelSinceInfoTimes;
		return apiBase + channelFirstPicUrl;
	}

	/**
	 * 自定义搜索
	 * 
	 * @param edtSearchText
	 * @param pageIndex
	 * @return
	 */
	public String getSearchUrl(String edtSearchText, int pageIndex) {
		String keyword = edtSearchText;
		// Only spaces are removed, so "city hall" is sent as "cityhall". A null search text throws
		// NullPointerException here.
		if (keyword.contains(" ")) {
			keyword = keyword.replaceAll(" ", "");
		}
		String searchUrl = "obt_jsearch.jsp?siteId=25&nowpage=" + pageIndex + "&clientType=3&version=3.8.5"
				+ "&uuid=" + AppConfig.DEVICE_ID + "&keyword=" + keyword;
		return apiBase + searchUrl;
	}

	/**
	 * 带资源类型的搜索
	 * 
	 * @param edtSearchText
	 * @param pageIndex
	 * @return
	 */
	public String getSearchUrlWithResource(String edtSearchText, int pageIndex, int resourceId) {

		String keyword = edtSearchText;
		if (keyword.contains(" ")) {
			keyword = keyword.replaceAll(" ", "");
		}
		// Unlike the category lists, this search always asks for 15 rows whatever the network.
		String search_resourceUrl = "obt_jsearch.jsp?keyword=" + keyword + "&siteId=25&clientType=3" + "&uuid=" + AppConfig.DEVICE_ID
				+ "&version=3.8.5"
				+ "&linages=" + 15 + "&nowpage=" + pageIndex + "&resourceId=" + resourceId;
		return apiBase + search_resourceUrl;
	}

	/**
	 * 带图资讯详情请求
	 * 
	 * @return
	 */
	public String getArticleBodyUrl(String titleId, int width) {
		String color = "#008fd5";
		// The literal always contains "#", so this endpoint receives "008fd5", whereas
		// getAppBodyUrl sends the same colour percent-encoded.
		if (color.contains("#")) {
			color = color.replace("#", "");
		}
		String articleUrl = "obt_art_body.jsp?siteId=25&clientType=3&version=3.8.5&uuid=" + AppConfig.DEVICE_ID
				+ "&titleId=" + titleId + "&color=" + color + "&width=" + width;
		return apiBase + articleUrl;
	}

	/**
	 * 固定栏目请求数据接口(平板新版)
	 * 
	 * @param resourceId
	 * @param sinceId
	 * @param maxId
	 */
	public String getCateMoreIpadUrl(String resourceId, String sinceId, String maxId) {
		// Page size is 15 on Wi-Fi and 10 on any other connection.
		int newLinages = 15;
		if (!NetworkUtils.isWifi(BaseActivity.context))
			newLinages = 10;

		String cateMoreUrl = "obt_cate_more_ipad.jsp" + "?siteId=25&clientType=3" + "&version=3.8.5&uuid="
				+ AppConfig.DEVICE_ID + "&resourceId=" + resourceId + "&needContent=0&needJoin=1" + "&linages=" + newLinages;
		// An empty since or max id means no bound, and the parameter is left out entirely.
		if (!"".equals(sinceId)) {
			cateMoreUrl += "&since_id=" + sinceId;
		}
		if (!"".equals(maxId)) {
			cateMoreUrl += "&max_id=" + maxId;
		}

		return apiBase + cateMoreUrl;
	}

	/**
	 * 带图和不带图的栏目请求接口
	 * 
	 * @param resourceId
	 * @param since_id
	 * @param max_id
	 * @param keys
	 * @param topId
	 * @param needContent
	 * @return
	 */
	public String getCateMoreInfoUrl(String resourceId, String since_id, String max_id, String keys, String topId, int needContent, int pageIndex) {
		int newLinages = 15;
		if (!NetworkUtils.isWifi(BaseActivity.context))
			newLinages = 10;
		// Here since_id and max_id are always sent, even when empty, and orderid and needJoin are
		// fixed at 1.
		String cateMoreUrl = "obt_cate_more_info.jsp?siteId=25&clientType=3" + "&uuid=" + AppConfig.DEVICE_ID + "&version=3.8.5"
				+ "&resourceId=" + resourceId + "&since_id=" + since_id + "&max_id=" + max_id + "&keys=" + keys + "&topId=" + topId
				+ "&orderid=" + 1 + "&needContent=" + needContent + "&needJoin=" + 1 + "&linages=" + newLinages + "&nowpage=" + pageIndex;

		return apiBase + cateMoreUrl;
	}

	/**
	 * 服务类别接口
	 * 
	 * @param type
	 * @param nowPage
	 * @param bookId
	 * @param cateId
	 *            根Id 为空 为根目录
	 * @param channelType
	 * @return
	 */
	public String getBookCatesUrl(String type, int nowPage, int bookId, String cateId, int channelType) {
		String bookcatesUrl;
		int newLinages = 15;
		if (!NetworkUtils.isWifi(BaseActivity.context))
			newLinages = 10;
		// An empty cateId requests the root list, which is paged with linages. Any other value
		// requests the child list for that cateId, without linages. For example, "" gives
		// obt_bookcates_2.8.jsp and "12" gives obt_bookcates_son_2.8.jsp.
		if ("".equals(cateId)) {
			bookcatesUrl = "obt_bookcates_2.8.jsp?siteId=25&clientType=3" + "&uuid=" + AppConfig.DEVICE_ID + "&version=3.8.5"
					+ "&bookId=" + bookId + "&nowpage=" + nowPage + "&linages=" + newLinages + "&type=" + type + "&channelType=" + channelType;

		} else {
			bookcatesUrl = "obt_bookcates_son_2.8.jsp?flagNew=true" + "&siteId=25&clientType=3" + "&version=3.8.5"
					+ "&uuid=" + AppConfig.DEVICE_ID + "&type=" + type + "&nowpage=" + nowPage + "&bookId=" + bookId + "&cateId=" + cateId + "&channelType=" + channelType;

		}
		return apiBase + bookcatesUrl;

	}

	/** 搜索服务 */
	public String getCateSearchUrl(String type, String resourceName, int nowPage, int channelType) {
		String cateSearchUrl = "obt_cate_search.jsp?flagNew=true" + "&siteId=25&clientType=3" + "&version=3.8.5&uuid="
				+ AppConfig.DEVICE_ID + "&nowpage=" + nowPage + "&resourceName=" + resourceName + "&type=" + type + "&channelType=" + channelType;

		return apiBase + cateSearchUrl;
	}

	/**
	 * 更多分类列表
	 * 
	 * @param resourceId
	 * @return
	 */
	public String getSonCateUrl(int resourceId) {
		String soncateUrl = "obt_son_cate_2.8.jsp?siteId=25&clientType=3&version=3.8.5&uuid=" + AppConfig.DEVICE_ID
				+ "&resourceId=" + resourceId;
		return apiBase + soncateUrl;
	}

	/**
	 * 非图文资讯详情
	 * 
	 * @return
	 */
	public String getAppBodyUrl(int resourceId, String titleId) {
		String color = "#008fd5";
		try {
			// URLEncoder turns "#" into "%23", giving "%23008fd5". The catch runs only if UTF-8 is
			// unsupported, and it falls back to the raw literal.
			color = URLEncoder.encode(color, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			color = "#008fd5";
			e.printStackTrace();
		}

		String app_bodyUrl = "obt_app_body.jsp?siteId=25&clientType=3&version=3.8.5&uuid=" + AppConfig.DEVICE_ID
				+ "&resourceId=" + resourceId + "&titleId=" + titleId + "&color=" + color;
		return apiBase + app_bodyUrl;
	}

	/** 非图文资讯详情 */
	public String getAppBody2Url(String classifyId, int width) {
		String color = "#008fd5";
		try {
			// Same colour encoding and fallback as getAppBodyUrl.
			color = URLEncoder.encode(color, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			color = "#008fd5";
			e.printStackTrace();
		}
		String app_bodyUrl = "obt_app_body2.jsp?siteId=25&clientType=3" + "&version=3.8.5&uuid=" + AppConfig.DEVICE_ID
				+ "&color=" + color + "&id=" + classifyId + "&width=" + width;
		return apiBase + app_bodyUrl;
	}

	/**
	 * 推送分类详情获取分类
	 * 
	 * @param classifyId
	 * @param picSize
	 * @return
	 */
	public String getPushInfoBodyUrl(String classifyId, int picSize) {
		String color = "#008fd5";
		// Same "#" stripping as getArticleBodyUrl, so the colour is sent as "008fd5".
		if (color.contains("#")) {
			color = color.replace("#", "");
		}
		String pushInfoBodyUrl = "obt_pushinfo_body.jsp?siteId=25&clientType=3" + "&version=3.8.5&uuid="
				+ AppConfig.DEVICE_ID + "&id=" + classifyId +
				"&width=" + picSize + "&color=" + color;
		return apiBase + pushInfoBodyUrl;
	}

	/***
	 * 我要说
	 * 
	 * @param sinceId
	 *            异或搜索条件
	 * @param maxId
	 *            起始提问ID
	 * @param maxtime
	 *            最小查询时间
	 * @param nowpage
	 *            页码
	 * @param needJoin
	 * @return
	 */
	public String getWeiboInfoUrl(String sinceId, String maxId, String maxtime, int nowpage, int needJoin) {
		String weiboInfoUrl = "obt_weibo_info.jsp?siteId=25&clientType=3" + "&version=3.8.5&uuid="
				+ AppConfig.DEVICE_ID;
		// sinceId, maxId and maxtime must not be null because equals is called on them. An empty
		// string leaves its parameter out.
		if (!sinceId.equals(""))
			weiboInfoUrl += "&since_id=" + sinceId;
		if (!maxId.equals(""))
			weiboInfoUrl += "&max_id=" + maxId;
		if (!maxtime.equals(""))
			weiboInfoUrl += "&max_time=" + maxtime;

		// Page numbers start at 1, so 0 is treated as the first page.
		if (nowpage == 0)
			nowpage = 1;
		weiboInfoUrl += "&nowpage=" + nowpage;

		int newLinages = 15;
		if (!NetworkUtils.isWifi(BaseActivity.context))
			newLinages = 10;
		weiboInfoUrl += "&linages=" + newLinages;

		return apiBase + weiboInfoUrl;
	}

	/**
	 * 问政QQ微博接口
	 * 
	 * @param sinceId
	 * @param maxId
	 * @param maxtime
	 * @param nowpage
	 * @param linage
	 * @param cateId
	 * @return
	 */
	public String getWeiboQqSinaInfoUrl(String sinceId, String maxId, String maxtime, int nowpage, int linage, String cateId) {
		String weiboQQSinaUrl = "obt_weiboQQSina_info.jsp?siteId=25&clientType=3" + "&version=3.8.5&uuid="
				+ AppConfig.DEVICE_ID + "&cateId=" + cateId;
		if (!sinceId.equals(""))
			weiboQQSinaUrl += "&since_id=" + sinceId;
		if (!maxId.equals(""))
			weiboQQSinaUrl += "&max_id=" + maxId;
		if (!maxtime.equals(""))
			weiboQQSinaUrl += "&max_time=" + maxtime;

		if (nowpage == 0)
			nowpage = 1;
		weiboQQSinaUrl += "&nowpage=" + nowpage;

		// A linage of 0 means the caller leaves the size to the network default (15 or 10). Any
		// other value is sent as given.
		if (linage == 0) {
			int newLinages = 15;
			if (!NetworkUtils.isWifi(BaseActivity.context))
				newLinages = 10;
			linage = newLinages;
		}
		weiboQQSinaUrl += "&linages=" + linage;

		return apiBase + weiboQQSinaUrl;
	}

	/**
	 * 
	 * @param weiboId
	 * @param maxId
	 * @param maxtime
	 * @param nowpage
	 * @param linage
	 * @return
	 */
	public String getWeiboCommentUrl(String weiboId, String maxId, String maxtime, int nowpage, int linage) {
		String weiboCommentUrl = "obt_weibo_comment.jsp?siteId=25&clientType=3" + "&version=3.8.5&uuid="
				+ AppConfig.DEVICE_ID;
		// An empty weiboId is omitted just like the paging bounds.
		if (!weiboId.equals(""))
			weiboCommentUrl += "&weiboId=" + weiboId;
		if (!maxId.equals(""))
			weiboCommentUrl += "&max_id=" + maxId;
		if (!maxtime.equals(""))
			weiboCommentUrl += "&max_time=" + maxtime;

		if (nowpage == 0)
			nowpage = 1;
		weiboCommentUrl += "&nowpage=" + nowpage;

		// A linage of 0 defaults to 20 here, not to the network-based size used by the other weibo
		// lists.
		if (linage == 0)
			linage = 20;
		weiboCommentUrl += "&linages=" + linage;

		return apiBase + weiboCommentUrl;
	}

	public String getWeiboNameUrl() {
		String weiboNameUrl = "obt_weibo_name.jsp?siteId=25&clientType=3" + "&uuid=" + AppConfig.DEVICE_ID + "&version=3.8.5";
		return apiBase + weiboNameUrl;
	}

	/**
	 * 获取推送种类
	 * 
	 * @return
	 */
	public String getPushClassificationUrl(String jsonClassify, int flag) {
		String classificationUrl = "obt_push_classfication.jsp?siteId=25&clientType=3" + "&uuid=" + AppConfig.DEVICE_ID + "&version=3.8.5"
				+ "&flag=" + flag + "&classficationIds=" + jsonClassify + "&needPublicClassfication=1";

		return apiBase + classificationUrl;
	}

	/**
	 * 获得推送分类消息日志
	 * 
	 * @return
	 */
	public String getPushClassificationLogUrl(String classify, String sinceTime, String nextTime, int count) {
		String classificationLogUrl = "obt_push_classfication_infolog.jsp?" + "siteId=25&clientType=3" + "&uuid=" + AppConfig.DEVICE_ID
				+ "&version=3.8.5" + "&classficationId=" + classify + "&sinceTime=" + sinceTime + "&nextTime=" + nextTime + "&linages=" + count;
		return apiBase + classificationLogUrl;
	}

	/*** 获得推送详情 */
	public String getInfoDetailsUrl(String titleId) {
		String infoDetailsUrl = "obt_info_details.jsp?siteId=25&clientType=3" + "&uuid=" + AppConfig.DEVICE_ID + "&version=3.8.5"
				+ "&titleId=" + titleId;
		return apiBase + infoDetailsUrl;
	}

	/**
	 * 添加资源类型参数
	 * 
	 * @param strUrl
	 * @param resourceId
	 * @return
	 */
	public String appendResourceParams(String strUrl, int resourceId) {
		// strUrl must not already contain a query, since the parameters start with "?". userId is
		// always left empty.
		return strUrl + "?clientType=3&resourceId=" + resourceId + "&uuId=" + AppConfig.DEVICE_ID + "&userId=";
	}

	/***
	 * 搜索引擎
	 * 
	 * @param findName
	 *            搜索引擎的名字
	 * @return
	 */
	public String getSearchEngineUrl(String findName) {
		// Names are matched case-sensitively. The Google entry is a bare home page, while the
		// others end with a query key so the search term can be appended. Any unknown name gets
		// the same engine as "360".
		if ("Google".equals(findName)) {
			return "https://www.google.com.hk/";
		} else if ("baidu".equals(findName)) {
			return "http://www.baidu.com/baidu?wd=";
		} else if ("360".equals(findName)) {
			return "http://m.so.com/s?q=";
		} else {
			return "http://m.so.com/s?q=";
		}
	}

	/*************************************************
	 * 以下接口为评论接口
	 ***********************************************/
	/**
	 * 评论分页接口 有网传网址的接口 评论
	 */
	public String getCommentPageUrl(String httpUrl, int pageIndex) {
		// Nothing is encoded, so httpUrl becomes the infotitle value and the appended webId,
		// pageNum and perPageTotle become separate parameters of the comment request. With
		// pageIndex 2 the address ends "&webId=4&pageNum=2&perPageTotle=10", ten comments per
		// page.
		String commentPageUrl = httpUrl + "&webId=" + 4 + "&pageNum=" + pageIndex + "&perPageTotle=" + 10;
		String commentUrl = "http://203.0.113.20:9080/jcms/interface/comment.jsp?" + "optype=page&infotitle=" + commentPageUrl;
		return commentUrl;
	}

	/**
	 * 提交评论接口 加载评论接口(带网址) 评论
	 */
	public String getCommentSubmitUrl(String newsId, String userId, String textComment, String userName) {
		// userId is sent under the userIp key, ipconfig is fixed at 1, and optype "into" selects
		// submission on the same endpoint as the page and count requests.
		String commentSubmitUrl = newsId + "&webId=" + 4 + "&userIp=" + userId + "&userName=" + userName + "&contxt=" + textComment + "&ipconfig="
				+ 1;
		String commentUrl = "http://203.0.113.20:9080/jcms/interface/comment.jsp?" + "optype=into&infotitle=" + commentSubmitUrl;

		return commentUrl;
	}

	/**
	 * 获取评论数量
	 * 
	 * @param httpUrl
	 * @return
	 */
	public String getCommentCountUrl(String httpUrl) {
		// optype "num" asks for a count, so only webId is appended and there are no paging values.
		String commentCountUrl = httpUrl + "&webId=" + 4;
		String commentUrl = "http://203.0.113.20:9080/jcms/interface/comment.jsp?" + "optype=num&infotitle=" + commentCountUrl;
		return commentUrl;
	}

	/*************************************************
	 * 以下接口为登录接口
	 ***********************************************/
	/**
	 * 登录接口
	 */
	public String getLoginUrl(String userName, String userPwd) {
		// flag 2 selects login on the same obt_user.jsp endpoint that register uses with flag 1
		// and password change with flag 5.
		String loginUrl = "obt_user.jsp?siteId=25&uuid=" + AppConfig.DEVICE_ID + "&clientType=3&version=3.8.5"
				+ "&flag=2&loginid=" + userName + "&userpassword=" + userPwd;
		return apiBase + loginUrl;
	}

	/**
	 * 注册接口(新版)
	 */
	public String getRegisterUrl(String userName, String userPwd, String nickName, String userIdCard) {
		String registerUrl = "obt_user.jsp?siteId=25&uuid=" + AppConfig.DEVICE_ID + "&clientType=3&version=3.8.5"
				+ "&flag=1&loginid=" + userName + "&userpassword=" + userPwd +
				"&nickname=" + nickName;
		return apiBase + registerUrl;
	}

	/**
	 * 快速注册(新)
	 */
	public String getQuickRegisterUrl(String userName, String userPwd) {
		// Quick registration reuses the user name as the nickname.
		return getRegisterUrl(userName, userPwd, userName, "");
	}

	/**
	 * 修改密码
	 */
	public String getChangePasswordUrl(String userName, String oldPwd, String newPwd) {
		String changePasswordUrl = "obt_user.jsp?siteId=25&uuid=" + AppConfig.DEVICE_ID + "&clientType=3&version=3.8.5"
				+ "&flag=5&" + "loginid=" + userName + "&oldpassword=" + oldPwd + "&newpassword=" + newPwd + "&" + "IDCard=" + 111111111111111111l;
		return apiBase + changePasswordUrl;
	}

	/**************************************************************************
	 * 以下网络请求为用户中心接口
	 *******************************************************************************/

	/**
	 * 用户中心中.跳转页面url获取接口
	 */
	public String getClientPageUrl(String userId, int cateId) {
		String tempApiBase = apiBase;
		// With userId "7" and cateId 2 this yields the apiBase host followed by
		// "/mportal/client/25_7_3_2".
		tempApiBase = tempApiBase.replace("jmportal/interfaces/", "client/");
		String clientUrl = "25" + "_" + userId + "_" + "3" + "_" + cateId;
		String clientPageUrl = tempApiBase + clientUrl;
		return clientPageUrl;
	}

	/**
	 * 获取用户中心状态列表
	 */
	public String getCountNumUrl() {
		String countNumUrl = "obt_count_num.jsp?siteId=25&clientType=3&version=3.8.5&uuid=" + AppConfig.DEVICE_ID;
		return apiBase + countNumUrl;
	}

	/**
	 * 意见反馈接口
	 */
	public String getFeedbackUrl(String opinionTxt) {
		String userName = "";

		// The login name is always sent empty and deviceCode repeats the device id. Only the
		// opinion text goes through HttpUtils.encode.
		String feedbackUrl = "obt_feedback.jsp?siteId=25&uuid=" + AppConfig.DEVICE_ID + "&clientType=3&version=3.8.5"
				+ "&flag=1&userLoginName=" + userName + "&deviceCode=" + AppConfig.DEVICE_ID + "&feedBack=" + HttpUtils.encode(opinionTxt);
		return apiBase + feedbackUrl;
	}

	/**
	 * 天气接口
	 */
	public String getWeatherUrl(String cityCodeStr) {
		// The city code is placed between the data path and ".html". resolve recognises this host
		// too.
		String httpUrl = "http://m.weather.com.cn/data/";
		String weatherUrl = httpUrl + cityCodeStr + ".html";
		return weatherUrl;
	}

	/**
	 * 天气接口
	 */
	public String getWeatherSkUrl(String cityCodeStr) {
		// Same pattern as getWeatherUrl but under the sk path.
		String httpUrl = "http://www.weather.com.cn/data/sk/";
		String weatherUrl = httpUrl + cityCodeStr + ".html";
		return weatherUrl;
	}

	/**
	 * An instance field holding the same text as apiBase, but separate from it, so changing
	 * apiBase does not move the feedback add and query addresses.
	 */
	String feedbackBase = "http://api.example/mportal/jmportal/interfaces/";

	public String getFeedbackAddUrl(String feedBack, String tel) {

		// Both the feedback text and the contact go through HttpUtils.encode. The login name is
		// sent empty.
		return feedbackBase + "obt_feedbackadd.jsp?deviceCode=" + AppConfig.DEVICE_ID + "&userLoginName="
				+ "" + "&siteId=25" + "&uuid="
				+ AppConfig.DEVICE_ID + "&clientType=3" + "&version="
				+ "3.8.5" + "&feedBack=" + HttpUtils.encode(feedBack)
				+ "&contact=" + HttpUtils.encode(tel);
	}

	public String getFeedbackQueryUrl() {
		String feedbackQueryUrl = feedbackBase +
				"obt_feedbackquery.jsp?deviceCode=" + AppConfig.DEVICE_ID + "&userLoginName=" + "" + "&siteId=25" + "&uuid=" + AppConfig.DEVICE_ID
				+ "&clientType=3" + "&version=3.8.5";
		return feedbackQueryUrl;
	}
	
	/***************************随手拍接口****************************/
	private String clientType = "1";
	/** 获取分组 */
	public String getBrokeGroupUrl(){
		String getBrokeTypeUrl = brokeHost + "/plugins/broke/group.do?siteId=25";
		return getBrokeTypeUrl;
	}
	
	/** 获取案件列表 */
	public String getBrokeListUrl(int resourceId, int page){
		int size = 10;
		// Page size is 15 on Wi-Fi and 10 otherwise, the same split as the portal lists.
		if(NetworkUtils.isWifi(BaseActivity.context))
			size = 15;
		
		String getBrokeListUrl = brokeHost+"/plugins/broke/list.do?"+"siteId=25"+"&clientType="+clientType+"&infoType="+resourceId+"&pageno="+page+"&pagesize="+size;
		return getBrokeListUrl;
	}
	
	/** 获取我的案件 */
	public String getBrokeMyListUrl(int page){
		int size = 10;
		if(NetworkUtils.isWifi(BaseActivity.context))
			size = 15;
		// userId is empty, so the device code is what selects this device's own cases.
		String getBrokeMyListUrl = brokeHost+"/plugins/broke/mylist.do?"+"siteId=25"+"&userId="+""+"&deviceCode="+AppConfig.DEVICE_ID+"&pageno="+page+"&&pagesize="+size;
		return getBrokeMyListUrl;
	}
	
	/** 提交案件 */
	public String getBrokeSubmitUrl(int id,String content) throws UnsupportedEncodingException{
		// Only the content is URL-encoded. An UnsupportedEncodingException propagates to the
		// caller rather than being caught.
		content = URLEncoder.encode(content,"UTF-8");
		String getBrokeSubmitUrl = brokeHost+"/plugins/broke/submit.do?"+"siteId=25"+"&clientType="+clientType+"&infoType="+id+"&content="+content+"&userId="+""+"&deviceCode="+AppConfig.DEVICE_ID;
		return getBrokeSubmitUrl;
	}
	
	/** 删除案件 */
	public String getBrokeDeleteUrl(int id){
		// The case is chosen by device code and id alone, and no siteId is sent.
		String getBrokeDeleteUrl = brokeHost+"/plugins/broke/del.do?"+"&userId="+""+"&deviceCode="+AppConfig.DEVICE_ID+"&id="+id;
		return getBrokeDeleteUrl;
	}
	
	/** 下载相关 */
	public String getDownloadUrl(String id,String resourceId){
		// Unlike the other portal addresses, this query carries no uuid or version.
		String getDownloadUrl = "obt_down.jsp?siteId=25&clientType=3&id=" + id
				+ "&type=" + resourceId;
		return apiBase + getDownloadUrl;
	}
    /******************* 舆情调查 ***********************/
    public String getInterviewUrl(String id, int width){
        String color = "#008fd5";
        try {
            color = URLEncoder.encode(color, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            color = "#008fd5";
            e.printStackTrace();
        }
        // A full literal address on a different path is used here instead of apiBase, with the
        // colour sent as "%23008fd5".
        String interviewUrl = "http://api.example/mportal/interface/jmp/interview.jsp?siteId=25"+"&clientType=3&version=3.8.5"+"&uuid="+AppConfig.DEVICE_ID+"&color="+color+"&titleId="+id+"&width="+width;
        return interviewUrl;
    }
}
