/*
 * Drives a frame animation on FrameAnimator's frameView. A message with what 1 shows the still
 * play_audio image, and any other message shows the next entry of frames and advances frameIndex.
 */
package com.eldero.android.zgwh.activity.helper;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.zgwh.activity.R;

class FrameAnimHandler extends Handler {

	final FrameAnimator owner;

	FrameAnimHandler(FrameAnimator owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 1) {
			// 停止播放音频的时候，将图片切换成静止的图片
			owner.frameView.setBackgroundResource(R.drawable.play_audio);
		} else {
			// Wraps to the start after the last frame: with 3 frames, successive messages show
			// frames 0, 1, 2, 0 and so on.
			if (owner.frameIndex == owner.frames.length) {
				owner.frameIndex = 0;
			}
			owner.frameView.setBackgroundResource(owner.frames[owner.frameIndex]);
			owner.frameIndex++;
		}

	}
}
