package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the push service's client interface (the vendor's jar can't be had; the names are
 * the ones the app's code calls). It registers nothing with a server; it keeps the state the app
 * gave it (debug mode, started, alias and tags) so the app's own code can be followed.
 */
public class JPushInterface {
	public static boolean debugMode;
	public static boolean started;
	public static String alias;
	public static Set<String> tags = new HashSet<String>();

	/** debug mode on or off */
	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/** starts the push client */
	public static void init(Context context) {
		started = true;
	}

	/** sets the alias and the tags this device receives pushes for */
	public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags) {
		alias = newAlias;
		tags = newTags == null ? new HashSet<String>() : new HashSet<String>(newTags);
	}
}
