package com.baidu.location;

/**
 * Stand-in for the location SDK's fix: a position with no city or address of its own (the
 * stand-in has no reverse geocoder), so the app's own fallback and city-code lookup run.
 */
public class BDLocation {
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
		return null;
	}

	public String getAddrStr() {
		return null;
	}
}
