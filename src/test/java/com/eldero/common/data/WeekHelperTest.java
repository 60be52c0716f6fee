package com.eldero.common.data;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.*;

public class WeekHelperTest {

	/** the weather screen turns the feed's weekday into a number and the next days' numbers back into names */
	@Test
	public void weekMapBothWays() {
		HashMap<String, String> map = new WeekHelper().getWeekMap();
		assertEquals("5", map.get("星期五"));
		assertEquals("0", map.get("星期日"));
		assertEquals("星期六", map.get("6"));
		assertEquals("星期日", map.get(String.valueOf((5 + 2) % 7)));
		assertEquals(14, map.size());
	}
}
