package com.eldero.android.zgwh.activity.helper;

import android.view.View;

/**
 * 播放音频时的帧动画: FrameAnimHandler 换 frameView 的背景.
 */
public class FrameAnimator {

	View frameView;
	int frameIndex;
	int[] frames;
}
