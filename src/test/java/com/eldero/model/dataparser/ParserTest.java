package com.eldero.model.dataparser;

import com.eldero.model.entity.CityWeather;
import com.eldero.model.entity.InfoEntity;
import com.eldero.test.Portal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.*;

/** The portal's info-list answers and the weather feed's answers, as the app reads them (org.json of android-all). */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {

	@BeforeClass
	public static void server() {
		Portal.start(); // the app's start asks the portal for the site state
	}

	@Test
	public void infoListAnswerParsed() {
		ArrayList<InfoEntity> infos = new ParserInfoList().parserInfoListJson("{\"result\":\"success\",\"isNext\":true,\"list\":["
				+ "{\"infoid\":\"101\",\"infotitle\":\"Bridge opens\",\"inforesourceid\":3,\"topid\":1,\"orderid\":7,"
				+ "\"infotime\":\"2024-03-01 08:00\",\"headurl\":\"http://h/a.png\",\"poitype\":2,\"downurl\":\"http://h/a.apk\"},"
				+ "{\"infoid\":\"102\",\"infotitle\":\"Rain\"}]}");
		assertEquals(2, infos.size());
		InfoEntity a = infos.get(0);
		assertEquals("101|Bridge opens|3|1|7|2024-03-01 08:00|http://h/a.png|2|http://h/a.apk",
				a.getI_id() + "|" + a.getVc_infotitle() + "|" + a.getI_inforesourceid() + "|" + a.getTopId() + "|"
						+ a.getOrderid() + "|" + a.getVc_infotime() + "|" + a.getHeadUrl() + "|" + a.getPoiType() + "|"
						+ a.getDownurl());
		assertTrue(ParserInfoList.isNext);
		// fields the answer leaves out are empty, numbers 0
		assertEquals("|0", infos.get(1).getVc_infopic() + "|" + infos.get(1).getI_inforesourceid());
	}

	@Test
	public void unusableInfoListAnswers() {
		ParserInfoList parser = new ParserInfoList();
		assertEquals(0, parser.parserInfoListJson("{\"result\":\"success\",\"isNext\":false,\"list\":[]}").size());
		assertFalse(ParserInfoList.isNext);
		ParserInfoList.isNext = true;
		// a failure answer, a cut-off body, no body, an item without id: nothing, and isNext kept
		for (String bad : new String[] { "{\"result\":\"fail\",\"message\":\"no site\"}", "{\"result\":\"success\",\"list\":[{\"inf",
				null, "{\"result\":\"success\",\"isNext\":false,\"list\":[{\"infotitle\":\"x\"}]}" }) {
			assertNull(bad, parser.parserInfoListJson(bad));
		}
		assertTrue(ParserInfoList.isNext);
	}

	@Test
	public void weatherAnswersParsed() {
		StringBuilder b = new StringBuilder("{\"weatherinfo\":{\"city\":\"南京\",\"cityid\":\"101190101\","
				+ "\"date_y\":\"2024年3月1日\",\"week\":\"星期五\",\"wind1\":\"东风3级\"");
		for (int i = 1; i <= 12; i++) {
			b.append(",\"img").append(i).append("\":\"").append(i).append('"');
			if (i <= 6) {
				b.append(",\"temp").append(i).append("\":\"").append(10 + i).append("℃~2℃\",\"weather")
						.append(i).append("\":\"w").append(i).append('"');
			}
		}
		CityWeather w = new ParserWeather().parserWeatherJson(b.append("}}").toString());
		assertEquals("南京|2024年3月1日|星期五|东风3级", w.getC_Name() + "|" + w.getC_Day() + "|" + w.getC_Week() + "|"
				+ w.getC_wind_today());
		// six days, each with its day picture (odd imgN)
		assertEquals("11℃~2℃ w1 1|16℃~2℃ w6 11|13℃~2℃ w3 5", w.getC_Temp_today() + " " + w.getC_Weather_today() + " "
				+ w.getC_img_today() + "|" + w.getC_Temp_6() + " " + w.getC_Weather_6() + " " + w.getC_img_6() + "|"
				+ w.getC_Temp_3() + " " + w.getC_Weather_3() + " " + w.getC_img_3());

		ParserWeather p = new ParserWeather();
		assertEquals("8", p.parserCurrentWeatherJson("{\"weatherinfo\":{\"city\":\"南京\",\"temp\":\"8\",\"WD\":\"东风\"}}").getTemp());
		// an unknown city answers 404 with no body; a page that is not the feed
		for (String bad : new String[] { "", null, "<html>busy</html>", "{\"other\":{}}" }) {
			assertNull(p.parserWeatherJson(bad));
			assertNull(p.parserCurrentWeatherJson(bad));
		}
	}
}
