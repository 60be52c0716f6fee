/*
 * Fetches the push detail for an info id by passing its address to HttpRequester, with 5 and the
 * caller's callback.
 */
package com.eldero.urls;

import android.content.Context;

import com.eldero.platform.net.HttpRequester;
import com.eldero.platform.net.RequestCallback;
import com.eldero.platform.util.NetworkUtils;

// 推送详情请求,仅在网络可用时发出
public class PushRequester {
	public void requestPushDetail(Context context, String infoId,
			RequestCallback callback) {
		// When no network is available nothing is sent and the callback is never invoked.
		if (NetworkUtils.isNetworkAvailable(context)) {
			String url = InterfaceUrls.getInstance().getInfoDetailsUrl(
					infoId);
			System.out.println("\u8bf7\u6c42\u63a8\u9001\u8be6\u60c5strUrl" + url);
			HttpRequester.request(url, 5, callback);
		}
	}
}
