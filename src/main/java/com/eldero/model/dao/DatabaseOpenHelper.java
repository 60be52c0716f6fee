/*
 * Defines the SQLite schema of the app's local store and provides one shared helper for it.
 * getInstance lazily builds a single instance bound to the first Context it receives, and every
 * later call returns that same instance whatever Context is passed. onCreate builds all eight
 * tables at version 2 in one pass. onUpgrade only brings a version 1 database up by adding the
 * DOWNURL columns that onCreate already includes.
 */
package com.eldero.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.platform.data.db.BaseDbHelper;

public class DatabaseOpenHelper extends BaseDbHelper {
	/**
	 * The file name and version are passed to the base helper. Raising DATA_VERSION needs a
	 * matching case in onUpgrade so existing databases receive the new columns.
	 */
	private static final String DATA_NAME = "weimenhu.db";
	private static final int DATA_VERSION = 2;
	/**
	 * Lazily created shared instance, null until the first getInstance call.
	 */
	private static DatabaseOpenHelper dbHelper;
	
	private DatabaseOpenHelper(Context context) {
		super(context, DATA_NAME, null, DATA_VERSION);
	}

	/**
	 * Returns the shared helper, creating it with the given Context on first use. Context
	 * arguments on later calls are ignored.
	 */
	public static DatabaseOpenHelper getInstance(Context context) {
		if (dbHelper == null) {
			dbHelper = new DatabaseOpenHelper(context);
		}
		return dbHelper;
	}

	/**
	 * Creates the complete version 2 schema at once, so a fresh database never runs onUpgrade
	 * steps. Any column added here also needs an ALTER in onUpgrade for databases created earlier.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE CHANNEL(CHANNELID INTEGER(10) NOT NULL,"
				+ "CHANNELINFO VARCHAR(1000)," + "CHANNELNAME VARCHAR(100),"
				+ "haveNew VARCHAR(100),"
				+ "CHANNELPIC VARCHAR(255),"
				+ "FLAG VARCHAR(10),"
				+ "RESIDS VARCHAR(255),"
				+ "PRIMARY KEY (CHANNELID));");

		db.execSQL("CREATE TABLE RESOURCE(RESOURCEID INTEGER(10) NOT NULL,"
				+ "RESOURCENAME VARCHAR(100)," + "RESOURCEPIC VARCHAR(255),"
				+ "haveNew VARCHAR(100),"
				+ "RESOURCECATEPIC VARCHAR(255),"
				+ "RESOURCEBACKGROUNDPIC VARCHAR(255),"
				+ "RESFIRSTINFO VARCHAR(1000),"
				+ "PARRESOURCEID INTEGER(100),"
				+ "FLAG VARCHAR(10)," + "CONTENTTYPE VARCHAR(10),"
				+ "COLUMNSTATUS VARCHAR(10)," + "SUBNUM VARCHAR(10),"
				+ "SUBSCRIBE VARCHAR(100),"
				+ "TIME VARCHAR(100)," + "C_TYPE VARCHAR(100),"
				+ "HUDONGTYPE VARCHAR(100), URL VARCHAR(100), " + "SHOWTYPE VARCHAR(10),INFOTYPE VARCHAR(10), PRIMARY KEY (RESOURCEID));");

		// Links channels to resources. The composite key (CHANNELID, RESOURCEID) lets a resource
		// appear under several channels but only once per channel.
		db.execSQL("CREATE TABLE CHANNELRES(CHANNELID INTEGER(10) NOT NULL,"
				+ "RESOURCEID INTEGER(10) ," + "ORDERID INTEGER(10)," 
				+ "CHANNELTYPE INTEGER(10),"
				+ "C_TYPE VARCHAR(10)"
				+ ",PRIMARY KEY (CHANNELID, RESOURCEID));");

		// Rows are keyed by a text INFOID and share most of their column names with INFO.
		db.execSQL("CREATE TABLE COLLECTION(INFOID Text NOT NULL,"
				+ "INFOTITLE VARCHAR(300)," + "INFOFROM VARCHAR(100),"
				+ "INFOPIC VARCHAR(255)," + "INFORESOURCEID INTEGER(10),"
				+ "INFOSTATUS VARCHAR(100)," + "INFOSUBTEXT VARCHAR(1000),"
				+ "INFOCONTENTTEXT VARCHAR(1000)," + "INFOTIME VARCHAR(100),"
				+ "WEIBOFROM VARCHAR(1000)," + "INSERTTIME VARCHAR(100),"
				+ "INFOTITLEURL VARCHAR(255)," + "INFOBIGPIC VARCHAR(255),"
				+ "POILOCATION TEXT," + "POITYPE VARCHAR(10),"
				+ "ADDRESS TEXT,"
				+ "TYPE VARCHAR(10),"
				+ "DOWNURL VARCHAR(255),"
				+ "PRIMARY KEY (INFOID));");

		// ISREAD is stored as text, and InfoData writes either "false" or "true" into it.
		db.execSQL("CREATE TABLE INFO(INFOID VARCHAR(100) NOT NULL,"
				+ "INFOTITLE VARCHAR(255)," + "INFOFROM VARCHAR(100),"
				+ "INFOPIC VARCHAR(255)," + "KEY VARCHAR(100)," + "TOPID INTEGER(10),"
				+ "ORDERID INTEGER(10),"
				+ "INFOBIGPIC VARCHAR(255),"
				+ "INFORESOURCEID INTEGER(10) NOT NULL," + "INFOSTATUS VARCHAR(10),"
				+ "INFOSUBTEXT VARCHAR(1000)," + "INFOCONTENTTEXT VARCHAR(1000),"
				+ "INFOTIME VARCHAR(100)," + "INFOTITLEURL VARCHAR(255),"
				+ "INSERTTIME VARCHAR(100)," + "WEIBOFROM VARCHAR(1000),"
				+ "headUrl Text,"
				+ "INFOVIDEOPATH VARCHAR(255)," + "INFOAUDIOPATH VARCHAR(255),"
				+ "ISREAD TEXT,POILOCATION TEXT," + "POITYPE VARCHAR(10),"
				+ "ADDRESS TEXT,"
				+ "guest VARCHAR(255),"
				+ "DOWNURL VARCHAR(255),"
				+ " PRIMARY KEY (INFOID));");

		db.execSQL(
				"CREATE TABLE COMMENT(" +
				"COMMENTID VARCHAR(100) NOT NULL, " +
				"COMMENTINFOID VARCHAR(100), " +
				"COMMENTNAME VARCHAR(100), " +
				"COMMENTTEXT VARCHAR(100),"
				+ "COMMENTTIME VARCHAR(255),"
				+ "PRIMARY KEY (COMMENTID));");
		
		// push and pushsorts use an auto-incremented tid as their key rather than an id from the
		// data, so the same info_id can be stored more than once.
		db.execSQL("CREATE TABLE push(tid INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"info_id INTEGER, " +
				"info_title TEXT,"+
				"info_url TEXT, " + 
				"info_type TEXT, " +
				"subtext TEXT, " +
				"content TEXT, "+
				"info_time TEXT, "+
				"attachment VARCHAR(255), "+
				"is_readed TEXT , "+
				"classficationId TEXT);");
		
		db.execSQL("CREATE TABLE pushsorts(tid INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"id TEXT, " +
				"name TEXT," +
				"order_id TEXT, " +
				"state TEXT, "+
				"is_checked TEXT,"+
				"publicsort TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Switches on the old version only. A version 1 database gets DOWNURL added to INFO and
		// COLLECTION, matching what onCreate builds for version 2. Any other old version passes
		// through with no schema change.
		switch (oldVersion) {
		case 1:
			db.execSQL("ALTER TABLE INFO ADD DOWNURL VARCHAR(255) default NULL");
			db.execSQL("ALTER TABLE COLLECTION ADD DOWNURL VARCHAR(255) default NULL");
			break;

		default:
			break;
		}
	}
}
