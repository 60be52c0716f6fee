package cn.sharesdk.sina.weibo;

/** Stand-in for the social-share SDK's SinaWeibo platform: only its name, which account binding uses. */
public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
