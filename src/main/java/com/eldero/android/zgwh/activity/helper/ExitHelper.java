/*
 * Builds confirmation dialogs for an activity. One is a yes/cancel exit prompt that finishes the
 * activity on yes. The other is a long-press menu for a home grid cell whose first item deletes
 * that cell through HomeViewHelper. Dialogs are built on the parent activity when there is one, so
 * a page hosted in a tab shows them on its TabActivity. The three back and button entry points all
 * lead to the same exit prompt.
 */
package com.eldero.android.zgwh.activity.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.SimpleAdapter;

import com.eldero.android.zgwh.activity.R;
import com.eldero.model.entity.HomeEntity;

import java.util.ArrayList;

/**
 * 退出确认, 以及首页格子的长按菜单
 */
public class ExitHelper {

	private Activity activity;

	public ExitHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 首页、设置页的返回键
	 */
	public void exit() {
		confirmExit();
	}

	/**
	 * 广场、引导页的返回键
	 */
	public void onBackKey() {
		confirmExit();
	}

	/**
	 * 广场页的右上按钮
	 */
	public void onRightButton() {
		confirmExit();
	}

	/**
	 * 确认后关闭页面; tab 里的页面关闭时所在的 TabActivity 一起关闭
	 */
	public void confirmExit() {
		new AlertDialog.Builder(dialogContext()).setTitle("提示").setMessage("确定要退出吗?")
				.setPositiveButton(activity.getString(R.string.sure), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).setNegativeButton(activity.getString(R.string.cancle), null).show();
	}

	/**
	 * 首页格子长按: 选项 0 删除格子, 选项 1 取消
	 * 
	 * @param index
	 *            格子在 entities 中的下标(page * 6 + 格子位置)
	 */
	public void handleLongClick(final int page, final int index, final ArrayList<HomeEntity> entities,
			final Handler handler) {
		// index must be valid for entities; get throws otherwise, before any dialog appears.
		final HomeEntity entity = entities.get(index);
		final HomeViewHelper viewHelper = new HomeViewHelper();
		SimpleAdapter selectAdapter = viewHelper.createSelectAdapter(entity, activity);
		new AlertDialog.Builder(dialogContext()).setTitle(entity.getVc_name())
				.setAdapter(selectAdapter, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only item 0 acts; item 1 and dismissing the dialog both do nothing.
						if (which == 0) {
							viewHelper.deleteEntity(entity, page, index, entities, activity, handler);
						}
					}
				}).show();
	}

	/**
	 * tab 里的页面用所在的 TabActivity 弹框
	 */
	private Activity dialogContext() {
		return activity.getParent() != null ? activity.getParent() : activity;
	}
}
