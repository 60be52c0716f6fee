package com.eldero.test;

import android.os.Looper;

import org.robolectric.Shadows;

import java.util.concurrent.Callable;

/** Test support: the portal server replacement in-process, and waiting for the app's threads. */
public final class Portal {
	private static String host;

	private Portal() {
	}

	/** starts the server once per test JVM on a free port and points portal.host at it */
	public static synchronized String start() {
		if (System.getProperty("portal.host") == null) {
			try {
				host = "http://127.0.0.1:" + portal.PortalServer.start(0).getAddress().getPort();
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("portal.host", host);
		}
		return System.getProperty("portal.host");
	}

	/** runs the main looper until the condition holds (background threads post to it), 10 s at most */
	public static void waitUntil(Callable<Boolean> condition) {
		waitUntil(10, condition);
	}

	public static void waitUntil(int seconds, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		try {
			while (true) {
				Shadows.shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("condition not reached in " + seconds + " s");
				}
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
