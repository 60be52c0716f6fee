package com.eldero.platform.net;

/**
 * 异步请求的结果回调, 在主线程调用.
 */
public interface RequestCallback {
	/**
	 * 请求成功, result 为应答正文
	 */
	void onSuccess(String result);

	/**
	 * 请求失败(网络错误或非 200 应答)
	 */
	void onFailure(String message);
}
