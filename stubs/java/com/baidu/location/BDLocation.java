package com.baidu.location;

/**
 * Stand-in for the location SDK's fix: a position, and its city named as the SDK names it ("南京市"):
 * the nearest of the centres of the weather screen's hot cities; no city for no fix (0,0), and no
 * address (the stand-in has no reverse geocoder).
 */
public class BDLocation {
	private static final String[] CITIES = { "北京", "上海", "天津", "重庆", "香港", "澳门", "哈尔滨", "长春", "沈阳",
			"呼和浩特", "郑州", "济南", "石家庄", "太原", "南京", "合肥", "西安", "银川", "兰州", "西宁", "武汉", "长沙", "杭州",
			"南昌", "福州", "贵阳", "成都", "广州", "南宁", "昆明", "乌鲁木齐", "海口", "拉萨", "台北" };
	/** latitude, longitude of each city above, approximate */
	private static final double[] CENTRES = { 39.90, 116.41, 31.23, 121.47, 39.13, 117.20, 29.56, 106.55, 22.32, 114.17,
			22.20, 113.55, 45.80, 126.53, 43.82, 125.32, 41.80, 123.43, 40.84, 111.75, 34.75, 113.62, 36.65, 117.12,
			38.04, 114.51, 37.87, 112.55, 32.06, 118.80, 31.82, 117.23, 34.34, 108.94, 38.49, 106.23, 36.06, 103.83,
			36.62, 101.78, 30.59, 114.31, 28.23, 112.94, 30.27, 120.16, 28.68, 115.86, 26.07, 119.30, 26.65, 106.63,
			30.57, 104.07, 23.13, 113.26, 22.82, 108.37, 25.04, 102.71, 43.83, 87.62, 20.04, 110.35, 29.65, 91.13,
			25.03, 121.57 };
	private final double latitude;
	private final double longitude;

	public BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		if (latitude == 0 && longitude == 0) {
			return null;
		}
		int nearest = 0;
		double best = Double.MAX_VALUE;
		for (int i = 0; i < CITIES.length; i++) {
			double north = latitude - CENTRES[2 * i];
			double east = (longitude - CENTRES[2 * i + 1]) * Math.cos(Math.toRadians(latitude));
			if (north * north + east * east < best) {
				best = north * north + east * east;
				nearest = i;
			}
		}
		return CITIES[nearest] + "市";
	}

	public String getAddrStr() {
		return null;
	}
}
