package cn.sharesdk.tencent.weibo;

/** Stand-in for the social-share SDK's TencentWeibo platform: only its name, which account binding uses. */
public class TencentWeibo {
	public static final String NAME = "TencentWeibo";
}
