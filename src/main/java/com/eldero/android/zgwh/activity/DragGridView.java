/*
 * Records the cell under ACTION_DOWN and, on ACTION_UP over a different cell, reports both
 * positions through DropListener. Every event still goes on to GridView's own handling.
 */
package com.eldero.android.zgwh.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 可拖动排序的格子: 按下的格子在另一个格子上松开时, 把两者的位置交给 DropListener
 */
public class DragGridView extends GridView {

	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener dropListener;
	private int dragPosition = INVALID_POSITION;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener dropListener) {
		this.dropListener = dropListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// pointToPosition gives INVALID_POSITION away from any cell; a drag that starts or ends
		// there is ignored.
		int position = pointToPosition((int) event.getX(), (int) event.getY());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dragPosition = position;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (dropListener != null && dragPosition != INVALID_POSITION && position != INVALID_POSITION
					&& position != dragPosition) {
				dropListener.drop(dragPosition, position);
			}
			// Reset after each up, so an old start never pairs with a later release.
			dragPosition = INVALID_POSITION;
		}
		return super.onTouchEvent(event);
	}
}
