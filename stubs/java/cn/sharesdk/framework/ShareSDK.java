package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the social-share SDK's entry point (the vendor's jar can't be had). The share itself
 * goes through Android's own share intent (see OnekeyShare), so there is nothing to set up here.
 */
public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
