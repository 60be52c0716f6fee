package com.eldero.model.blf;

import android.os.Handler;
import android.os.Message;

/**
 * 服务的后台任务结束时给界面 handler 的消息, 成功失败都发: 成功 arg1 = 1, 失败(网络或解析) arg1 = 0;
 * obj 为带回的数据(没有时为 null).
 */
class TaskMessage {

	static void send(Handler handler, int what, boolean success, Object obj) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.arg1 = success ? 1 : 0;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
}
