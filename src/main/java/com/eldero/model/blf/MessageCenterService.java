/*
 * Reads the ids of checked rows from the local pushsorts table in tid order. It exposes them
 * either as an ordered set or as a comma-joined string built from that set.
 */
package com.eldero.model.blf;

import android.content.Context;
import android.database.Cursor;

import com.eldero.model.dao.DatabaseOpenHelper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 消息中心服务: 读取本地推送分类表(pushsorts)里已勾选的分类. is_checked 为 "1" 表示勾选.
 */
public class MessageCenterService {

	/**
	 * 已勾选分类的id, 以逗号分隔(如 "1,3"), 作为推送消息列表的分类参数; 没有勾选时为 "".
	 */
	public String getStrBySortIdIsChecked(Context context) {
		StringBuffer buffer = new StringBuffer();
		for (String id : getSortHashSet(context)) {
			// The separator goes before every id except the first, so ids 1 and 3 become "1,3"
			// with no trailing comma.
			if (buffer.length() > 0) {
				buffer.append(",");
			}
			buffer.append(id);
		}
		return buffer.toString();
	}

	/**
	 * 已勾选分类的id集合, 作为推送的标签
	 */
	public Set<String> getSortHashSet(Context context) {
		// LinkedHashSet keeps the query's tid order while dropping repeated ids.
		Set<String> set = new LinkedHashSet<String>();
		Cursor cursor = null;
		try {
			cursor = DatabaseOpenHelper.getInstance(context).query(
					"SELECT id FROM pushsorts WHERE is_checked = ? ORDER BY tid", new String[] { "1" });
			while (cursor.moveToNext()) {
				set.add(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return set;
	}
}
