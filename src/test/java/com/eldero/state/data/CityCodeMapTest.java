package com.eldero.state.data;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.*;

public class CityCodeMapTest {

	/** the located city without its last character "市", or the chosen hot city, gives the weather code */
	@Test
	public void cityNameToCode() {
		HashMap<String, String> codes = new CityCodeMap().getCityCodes();
		assertEquals("101190101", codes.get("南京"));
		assertEquals("101010100", codes.get("北京"));
		assertNull(codes.get("南京市"));
		assertNull(codes.get("自动定位"));
	}
}
