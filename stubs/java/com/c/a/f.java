package com.c.a;

import android.content.Context;

/**
 * Stand-in for the analytics agent (the vendor's jar can't be had; the names are the ones the app
 * calls): it reports nothing and only counts the screens' resumes and pauses.
 */
public class f {
	public static int resumed;
	public static int paused;

	/** a screen paused */
	public static void a(Context context) {
		paused++;
	}

	/** a screen resumed */
	public static void b(Context context) {
		resumed++;
	}
}
