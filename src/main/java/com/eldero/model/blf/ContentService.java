/*
 * Produces the HTML documents shown for an article and fetches comment counts. Article, push and
 * interview bodies are fetched with a blocking request and parse, so those calls must stay off the
 * main thread. All pages pass through buildPage, which inlines a stylesheet whose base size is
 * read from preferences on every call. Title and byline text is HTML-escaped, while the server's
 * content fragment is inserted as received. Comment counts run on an AsyncTask that writes the
 * static commentNum and the given view on the main thread.
 */
package com.eldero.model.blf;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.eldero.android.zgwh.activity.WeimenHuApp;
import com.eldero.model.dataparser.ParserResult;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.util.DateUtils;
import com.eldero.platform.util.HttpUtils;
import com.eldero.urls.InterfaceUrls;

import org.json.JSONObject;


/**
 * 正文服务: 取正文拼成 HTML(字号取 "weimenhu" 的 font_pos: 0 22px, 1 19px, 2 17px(默认), 3 15px), 取评论数.
 * 正文请求: 普通文章 InterfaceUrls.getAppBody2Url(infoid, width), 即 obt_app_body2.jsp?...&color=%23008fd5
 * &id=&width=; 推送 getPushInfoBodyUrl(infoid, width), 即 obt_pushinfo_body.jsp?...&id=&width=&color=008fd5;
 * 访谈 getInterviewUrl(infoid, width), 即 /mportal/interface/jmp/interview.jsp?...&color=&titleId=&width=.
 * 三者应答相同: {"result":"success","infotitle":"标题","infofrom":"来源","infocontent":"正文 HTML 片段"}
 * (访谈另读 "guest" 嘉宾, 可无). width 是屏幕宽度(像素), 正文图片按它给. 取不到时返回 "outime".
 * 微博正文不请求, 由 InfoEntity 的字段拼成.
 * 评论数: getCommentCountUrl(URL 编码的标题), 即 comment.jsp?optype=num&infotitle=<标题>&webId=4,
 * 应答 {"result":"success","totalcount":"3"}; 读到后写入 commentNum 和传入的 TextView.
 */
public class ContentService {

	/**
	 * 最近取到的评论数(文本); "0" 时点评论直接去发表
	 */
	public static String commentNum;

	/**
	 * Indexed by font_pos; getFontSize maps any out-of-range stored value to index 2.
	 */
	private static final String[] FONT_SIZES = { "22px", "19px", "17px", "15px" };

	/**
	 * 普通文章正文(后台线程调用)
	 */
	public String getAppContent2(int resId, String infoId, String date, int phoneWidth) {
		return getArticle(InterfaceUrls.getInstance().getAppBody2Url(infoId, phoneWidth), date);
	}

	/**
	 * 推送文章正文(后台线程调用)
	 */
	public String getPushContent(int resId, String infoId, String date, int phoneWidth) {
		return getArticle(InterfaceUrls.getInstance().getPushInfoBodyUrl(infoId, phoneWidth), date);
	}

	/**
	 * Shared by the article and push bodies, which differ only in URL; the byline is infofrom, two
	 * spaces, then the caller's date.
	 */
	private String getArticle(String url, String date) {
		JSONObject body = ParserResult.parse(HttpUtils.request(url));
		if (body == null) {
			return "outime";
		}
		// optString gives empty text for missing fields, so a reply carrying only a result still
		// yields a full page.
		return buildHtml(body.optString("infotitle"), body.optString("infofrom") + "  " + date,
				body.optString("infocontent"));
	}

	/**
	 * 访谈正文(后台线程调用)
	 */
	public String getInterviewContent(String resId, String infoId, int phoneWidth) {
		JSONObject body = ParserResult.parse(HttpUtils.request(InterfaceUrls.getInstance().getInterviewUrl(infoId, phoneWidth)));
		if (body == null) {
			return "outime";
		}
		String info = body.optString("infofrom");
		// An absent or empty guest adds no label to the byline.
		if (body.optString("guest").length() > 0) {
			info = info + "  嘉宾: " + body.optString("guest");
		}
		return buildHtml(body.optString("infotitle"), info, body.optString("infocontent"));
	}

	/**
	 * 微博正文: 头像、发布人、时间、内容和配图
	 */
	public String getWeiboContent(InfoEntity info, int weiboType, int phoneWidth) {
		StringBuffer content = new StringBuffer();
		String text = info.getVc_infocontenttext();
		// A weibo with no body text uses its title, so the page always has a body paragraph.
		if (text == null || text.length() == 0) {
			text = info.getVc_infotitle();
		}
		content.append("<p>").append(escape(text)).append("</p>");
		String pics = info.getVc_infobigpic();
		// The big-picture list wins over the small one. Either is split on commas and blank pieces
		// are skipped, so "a.jpg,,b.jpg" gives two images.
		if (pics == null || pics.length() == 0) {
			pics = info.getVc_infopic();
		}
		if (pics != null) {
			for (String pic : pics.split(",")) {
				if (pic.trim().length() > 0) {
					content.append("<p><img src=\"").append(escape(pic.trim())).append("\"/></p>");
				}
			}
		}
		String head = "";
		if (info.getHeadUrl() != null && info.getHeadUrl().length() > 0) {
			head = "<img class=\"head\" src=\"" + escape(info.getHeadUrl()) + "\"/>";
		}
		String from = info.getVc_weibofrom() == null ? "" : info.getVc_weibofrom();
		// The head image and sender are escaped here and carry markup, so buildPage is called
		// directly; buildHtml would escape the img tag again.
		return buildPage(head + "<b>" + escape(from) + "</b>", escape(formatTime(info.getVc_infotime())),
				content.toString());
	}

	/**
	 * 后台取评论数, 取到后显示
	 */
	public void getCommentNum(String infotitle, TextView numView) {
		new CommentNum(infotitle, numView).execute();
	}

	private class CommentNum extends AsyncTask<String, Void, String> {
		private String url;
		private TextView numView;

		CommentNum(String infotitle, TextView numView) {
			this.numView = numView;
			// A null title becomes an empty parameter.
			url = InterfaceUrls.getInstance().getCommentCountUrl(infotitle == null ? "" : HttpUtils.encode(infotitle));
		}

		@Override
		protected String doInBackground(String... params) {
			JSONObject object = ParserResult.parse(HttpUtils.request(url));
			// A reply without totalcount gives null, which leaves both commentNum and the view
			// untouched.
			if (object == null || !object.has("totalcount")) {
				return null;
			}
			return object.optString("totalcount");
		}

		@Override
		protected void onPostExecute(String num) {
			// onPostExecute runs on the main thread, so the view can be set here.
			if (num != null) {
				commentNum = num;
				numView.setText(num);
			}
		}
	}

	private String buildHtml(String title, String info, String content) {
		// Escapes title and byline only; content is the server's HTML fragment and must keep its
		// tags.
		return buildPage(escape(title), escape(info), content);
	}

	/**
	 * 正文页面, 字号为设置里选的
	 */
	private String buildPage(String title, String info, String content) {
		return "<html><head><meta charset=\"utf-8\"/>"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/>"
				+ "<style>body{margin:10px;color:#333;font-size:" + getFontSize() + ";line-height:1.6;}"
				+ ".title{font-size:1.2em;font-weight:bold;color:#000;}"
				+ ".info{font-size:0.75em;color:#999;border-bottom:1px solid #ddd;padding-bottom:6px;}"
				+ "img{max-width:100%;height:auto;} img.head{width:40px;height:40px;vertical-align:middle;}"
				+ "</style></head><body>"
				+ "<div class=\"title\">" + title + "</div>"
				+ "<div class=\"info\">" + info + "</div>"
				+ "<div class=\"content\">" + content + "</div>"
				+ "</body></html>";
	}

	private String getFontSize() {
		// Read on every page build, so a font change takes effect on the next page built.
		int pos = WeimenHuApp.appContext.getSharedPreferences("weimenhu", Context.MODE_PRIVATE)
				.getInt("font_pos", 2);
		if (pos < 0 || pos >= FONT_SIZES.length) {
			pos = 2;
		}
		return FONT_SIZES[pos];
	}

	private static String formatTime(String time) {
		if (time == null) {
			return "";
		}
		// A numeric string is formatted by DateUtils; any other text is shown as it is.
		try {
			return DateUtils.formatTime(Long.parseLong(time));
		} catch (NumberFormatException e) {
			return time;
		}
	}

	private static String escape(String text) {
		if (text == null) {
			return "";
		}
		// & is replaced first; replacing it later would turn the &lt; made from < into &amp;lt;.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
