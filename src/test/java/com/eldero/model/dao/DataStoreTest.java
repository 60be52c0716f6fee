/*
 * Checks the app's SQLite store through its DAO classes. It covers INFO rows paged in two sort
 * orders with read and favourite flags joined on, the insert rules, newest times per resource,
 * deletes, and clearing the new flags of channels and resources. Each test gets a fresh
 * DatabaseOpenHelper by clearing its static instance through reflection. stored() seeds four rows
 * over resources 3, 7 and 9, and the INFO tests start from them.
 */
package com.eldero.model.dao;

import android.database.Cursor;

import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.test.Portal;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.*;

/** The app's store: INFO pages, favourites, "new" flags, deleting. */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
	/**
	 * The helper for raw SQL in the flag test and its haveNew reader.
	 */
	private DatabaseOpenHelper db;

	@BeforeClass
	public static void server() {
		Portal.start(); // the app's start asks the portal for the site state
	}

	/** the helper is kept per process, each test has a new app and database: forget the old one */
	@Before
	public void freshHelper() throws Exception {
		// getDeclaredField fails if dbHelper is renamed, so such a change breaks every test here
		// at setup, not later.
		Field f = DatabaseOpenHelper.class.getDeclaredField("dbHelper");
		f.setAccessible(true);
		f.set(null, null);
		db = DatabaseOpenHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * topId "1" marks a top item, and orderid is text here but sorted as a number; the title is
	 * derived from the id.
	 */
	private static InfoEntity info(String id, int res, String top, String order, String time) {
		InfoEntity i = new InfoEntity();
		i.setI_id(id);
		i.setI_inforesourceid(res);
		i.setTopId(top);
		i.setOrderid(order);
		i.setVc_infotime(time);
		i.setVc_infotitle("title " + id);
		return i;
	}

	/**
	 * Read items get +r and collected items get +c, so one string shows ids and both flags.
	 */
	private static String ids(ArrayList<? extends InfoEntity> list) {
		StringBuilder b = new StringBuilder();
		for (InfoEntity i : list) {
			b.append(i.getI_id()).append(i.isB_isRead() ? "+r" : "").append(i.isB_isCollect() ? "+c" : "");
			b.append(' ');
		}
		return b.toString().trim();
	}

	private InfoData stored() {
		InfoData data = new InfoData(RuntimeEnvironment.getApplication());
		// Rows: a in resource 3, order 9; b in resource 3, top; c in resource 7, order 10; d in
		// resource 9. Their times rise from a to d.
		assertTrue(data.insertInfo(new ArrayList<InfoEntity>(Arrays.asList(
				info("a", 3, "0", "9", "2024-01-01 09:00"), info("b", 3, "1", "0", "2024-01-02 09:00"),
				info("c", 7, "0", "10", "2024-01-03 09:00"), info("d", 9, "0", "1", "2024-01-04 09:00")))));
		return data;
	}

	@Test
	public void infoRowsReadBackPageByPageInBothOrders() {
		InfoData data = stored();
		// isRead returns true for a stored id and marks it read, which later shows as a+r.
		assertTrue(data.isRead("a"));
		assertTrue(new CollectionData(RuntimeEnvironment.getApplication()).insertCollection(info("c", 7, "0", "10", "")));
		// "r": top items first, then orderid (numeric) descending; "c": newest first
		assertEquals("b c+c", ids(data.getInfoById("3,7", 2, 1, "r")));
		assertEquals("a+r", ids(data.getInfoById("3,7", 2, 2, "r")));
		assertEquals("c+c b", ids(data.getInfoById("3,7", 2, 0, "c")));
		assertEquals("a+r", ids(data.getInfoById("3,7", 2, 2, "c")));
		assertEquals("", ids(data.getInfoById("3,7", 2, 3, "c")));
		InfoEntity b = data.getInfoById("3", 1, 1, "r").get(0);
		assertEquals("title b|2024-01-02 09:00|1|3", b.getVc_infotitle() + "|" + b.getVc_infotime() + "|"
				+ b.getTopId() + "|" + b.getI_inforesourceid());
	}

	@Test
	public void storingRules() {
		InfoData data = stored();
		data.isRead("a");
		// a stored id is skipped: the row keeps its content and read flag
		InfoEntity again = info("a", 3, "0", "9", "2024-01-01 09:00");
		again.setVc_infotitle("changed");
		data.insertInfo(new ArrayList<InfoEntity>(Arrays.asList(again)));
		InfoEntity a = data.getInfoById("3", 1, 2, "c").get(0);
		assertEquals("title a", a.getVc_infotitle());
		assertTrue(a.isB_isRead());
		// An empty list inserts nothing and returns false; an unknown id is not read; empty
		// resource ids give no rows.
		assertFalse(data.insertInfo(new ArrayList<InfoEntity>()));
		assertFalse(data.isRead("nope"));
		assertEquals(0, data.getInfoById("", 10, 1, "r").size());

		// Each resource gets its newest infotime, listed in resource order. Resource 3 gets b's
		// 01-02 over a's 01-01, then c's and d's times follow.
		HashMap<String, String> since = data.getResSinceInfoTimes();
		assertEquals("2024-01-02 09:00,2024-01-03 09:00,2024-01-04 09:00", since.get("resSinceInfoTimes"));
		assertEquals("3,7,9", since.get("resIds"));

		// Deleting resource 3 removes a and b, leaving d and c newest first.
		data.deleteInfobyResId(3);
		assertEquals("d c", ids(data.getInfoById("3,7,9", 10, 1, "c")));
		data.deleteInfoAll(); // execSQL without arguments
		assertFalse(data.isHaveData());
		assertEquals("", data.getResSinceInfoTimes().get("resIds"));
	}

	@Test
	public void channelAndResourceNewFlagsCleared() {
		// Both tables get id 5 with haveNew "1", so each update can be seen to touch only its own
		// table.
		db.execSQL("INSERT INTO CHANNEL(CHANNELID, CHANNELNAME, haveNew) VALUES(?, ?, ?)", new Object[] { 5, "ch", "1" });
		db.execSQL("INSERT INTO RESOURCE(RESOURCEID, RESOURCENAME, haveNew) VALUES(?, ?, ?)", new Object[] { 5, "res", "1" });
		HomeEntity e = new HomeEntity();
		e.setI_id(5);
		e.setHaveNew("0");
		assertTrue(new ChannelData(RuntimeEnvironment.getApplication()).updateChannelIsNew(e));
		assertEquals("0", haveNew("CHANNEL", "CHANNELID"));
		assertEquals("1", haveNew("RESOURCE", "RESOURCEID"));
		assertTrue(new ResourceData(RuntimeEnvironment.getApplication()).updateResIsNew(e));
		assertEquals("0", haveNew("RESOURCE", "RESOURCEID"));
		e.setI_id(6);
		// There is no row 6, so the false return shows these updates report whether a row changed.
		assertFalse(new ChannelData(RuntimeEnvironment.getApplication()).updateChannelIsNew(e));
		assertFalse(new ResourceData(RuntimeEnvironment.getApplication()).updateResIsNew(e));
	}

	private String haveNew(String table, String key) {
		// Table and column are joined into the SQL because placeholders bind only values; the id
		// goes through the argument.
		Cursor c = db.query("SELECT haveNew FROM " + table + " WHERE " + key + " = ?", new String[] { "5" });
		c.moveToFirst();
		String v = c.getString(0);
		c.close();
		return v;
	}
}
