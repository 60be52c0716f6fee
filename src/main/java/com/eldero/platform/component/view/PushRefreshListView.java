/*
 * ListView whose refresh header is hidden by a negative top padding equal to its measured height
 * and pulled into view by touch. onTouchEvent moves through DONE, PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH as the finger drags down from the top. On release past the header height, it
 * enters REFRESHING and calls the listener. REFRESHING blocks further drag handling until
 * onRefreshComplete resets to DONE and hides the header again. Every touch event is still passed
 * to ListView so normal scrolling keeps working.
 */
package com.eldero.platform.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新列表. 列表头是刷新提示(位置 0, 所以数据行从位置 1 开始); 平时收起,
 * 在列表顶端下拉时拉出, 拉够高度松手即进入刷新状态并调用 OnRefreshListener.onRefresh,
 * 直到 onRefreshComplete 才收起.
 */
public class PushRefreshListView extends ListView {
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** 手指移动距离与列表头拉出距离之比 */
	private static final int RATIO = 2;

	private LinearLayout headView;
	private ProgressBar progressBar;
	private TextView tipsText;
	private int headHeight;
	private int state = DONE;
	private boolean recording = false;
	private int startY;
	private OnRefreshListener refreshListener;

	public PushRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Converts 12 density-independent pixels to real pixels for the tip text padding.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		headView = new LinearLayout(context);
		headView.setOrientation(LinearLayout.HORIZONTAL);
		headView.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		headView.addView(progressBar);
		tipsText = new TextView(context);
		tipsText.setPadding(padding, padding, padding, padding);
		tipsText.setText("下拉刷新");
		headView.addView(tipsText);

		// Measured with UNSPECIFIED specs because the header has not been laid out yet; this gives
		// its natural height for the hiding padding.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		// A top padding of minus the full height pushes the header completely out of view.
		headView.setPadding(0, -headHeight, 0, 0);
		// Added as a non-selectable header, so it sits at position 0 and item clicks on it are
		// ignored.
		addHeaderView(headView, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 显示正在刷新的列表头, 不调用 onRefresh
	 */
	public void startRefreshing() {
		// Setting REFRESHING makes ACTION_MOVE skip all header changes until onRefreshComplete is
		// called.
		state = REFRESHING;
		headView.setPadding(0, 0, 0, 0);
		progressBar.setVisibility(View.VISIBLE);
		tipsText.setText("正在刷新...");
	}

	/**
	 * 同 startRefreshing
	 */
	public void onRefreshStart() {
		startRefreshing();
	}

	/**
	 * 刷新结束, 收起列表头
	 */
	public void onRefreshComplete() {
		state = DONE;
		hideHead();
	}

	private void hideHead() {
		headView.setPadding(0, -headHeight, 0, 0);
		progressBar.setVisibility(View.GONE);
		tipsText.setText("下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Tracking starts only when the first row shown is the header, so drags in the middle
			// of the list never pull it out.
			if (getFirstVisiblePosition() == 0) {
				recording = true;
				startY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int y = (int) event.getY();
			// Starts tracking mid-gesture when the list reaches the top during a move, using the
			// current y as the origin.
			if (!recording && getFirstVisiblePosition() == 0) {
				recording = true;
				startY = y;
			}
			if (recording && state != REFRESHING) {
				// Halving the drag makes the header lag the finger; for example, with headHeight
				// 48, a 120 px drag gives offset 60, padding 12 and RELEASE_TO_REFRESH, while a 60
				// px drag gives offset 30, padding -18 and PULL_TO_REFRESH.
				int offset = (y - startY) / RATIO;
				if (offset > 0) {
					headView.setPadding(0, offset - headHeight, 0, 0);
					if (offset >= headHeight) {
						if (state != RELEASE_TO_REFRESH) {
							state = RELEASE_TO_REFRESH;
							tipsText.setText("松开刷新");
						}
					} else if (state != PULL_TO_REFRESH) {
						state = PULL_TO_REFRESH;
						tipsText.setText("下拉刷新");
					}
				} else if (state != DONE) {
					state = DONE;
					hideHead();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		// A cancel is treated like a lift, so a cancelled gesture that was past the threshold
		// still starts a refresh.
		case MotionEvent.ACTION_CANCEL:
			if (state == RELEASE_TO_REFRESH) {
				startRefreshing();
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				state = DONE;
				hideHead();
			}
			recording = false;
			break;
		}
		// Returns whatever ListView decides, so the list scrolls alongside the header pull.
		return super.onTouchEvent(event);
	}

	/**
	 * 下拉松手后要刷新时调用
	 */
	public static interface OnRefreshListener {
		void onRefresh();
	}
}
