package com.eldero.android.zgwh.activity.helper;

import android.os.Handler;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放音频时的帧动画: 定时给 FrameAnimHandler 发消息, 由它换 frameView 的背景.
 */
public class FrameAnimator {

	View frameView;
	int frameIndex;
	int[] frames;
	private Handler handler;
	private Timer timer;

	public FrameAnimator(View frameView, int[] frames) {
		this.frameView = frameView;
		this.frames = frames;
		handler = new FrameAnimHandler(this);
	}

	/**
	 * 每 interval 毫秒换一帧
	 */
	public void start(long interval) {
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 0, interval);
	}

	/**
	 * 停止, 换回静止的图片
	 */
	public void stop() {
		timer.cancel();
		handler.sendEmptyMessage(1);
	}
}
