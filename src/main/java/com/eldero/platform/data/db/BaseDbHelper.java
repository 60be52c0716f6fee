/*
 * Abstract SQLiteOpenHelper that adds thin wrappers for SQLiteDatabase calls: writes go through
 * getWritableDatabase and reads through getReadableDatabase. Each wrapper fetches the database on
 * every call. Subclasses give the file name and version through the constructor and implement
 * onCreate and onUpgrade. Cursors returned by the query methods stay open for the caller to close;
 * exists closes its own cursor.
 */
package com.eldero.platform.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类的基类: 把 SQLiteDatabase 的表操作放到帮助类上, 数据类直接调用.
 * 子类实现 onCreate/onUpgrade 建表和升级.
 */
public abstract class BaseDbHelper extends SQLiteOpenHelper {

	/**
	 * factory may be null for the default cursor type; raising version above the stored one makes
	 * SQLiteOpenHelper call onUpgrade when the database is next opened.
	 */
	public BaseDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * 插入一行, 返回新行的 rowid, 出错返回 -1
	 */
	public long insert(String table, String nullColumnHack, ContentValues values) {
		return getWritableDatabase().insert(table, nullColumnHack, values);
	}

	/**
	 * 更新, 返回受影响的行数
	 */
	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	/**
	 * 删除, 返回删除的行数
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		// limit is SQL text, such as "10" for ten rows or "20,10" to skip twenty rows and take
		// ten.
		return getReadableDatabase().query(table, columns, selection,
				selectionArgs, groupBy, having, orderBy, limit);
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		return getReadableDatabase().query(table, columns, selection,
				selectionArgs, groupBy, having, orderBy);
	}

	/**
	 * 原始 SQL 查询
	 */
	public Cursor query(String sql, String[] selectionArgs) {
		return getReadableDatabase().rawQuery(sql, selectionArgs);
	}

	/**
	 * 原始 SQL 查询是否有结果行
	 */
	public boolean exists(String sql, String[] selectionArgs) {
		// Only asks whether a first row exists. The finally block closes the cursor even if
		// moveToNext throws.
		Cursor cursor = query(sql, selectionArgs);
		try {
			return cursor.moveToNext();
		} finally {
			cursor.close();
		}
	}

	/**
	 * 执行不返回结果的 SQL. bindArgs 为 null 时不带参数执行
	 * (SQLiteDatabase.execSQL(String, Object[]) 不接受 null).
	 */
	public void execSQL(String sql, Object[] bindArgs) {
		if (bindArgs == null) {
			getWritableDatabase().execSQL(sql);
		} else {
			getWritableDatabase().execSQL(sql, bindArgs);
		}
	}
}
