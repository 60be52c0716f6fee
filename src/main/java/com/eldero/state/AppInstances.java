/*
 * Lazily created singleton; getInstance is synchronized, so concurrent first calls still share one
 * instance.
 */
package com.eldero.state;

/**
 * 应用范围内共享的对象, 单例.
 */
public class AppInstances {
	private static AppInstances instance;

	private AppInstances() {
	}

	public static synchronized AppInstances getInstance() {
		if (instance == null) {
			instance = new AppInstances();
		}
		return instance;
	}
}
