package cn.sharesdk.renren;

/** Stand-in for the social-share SDK's Renren platform: only its name, which account binding uses. */
public class Renren {
	public static final String NAME = "Renren";
}
