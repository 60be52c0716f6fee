package com.tencent.street.map.basemap;

/** Stand-in for the street-view SDK's point, in integer microdegrees. */
public class GeoPoint {
	public final int latitudeE6;
	public final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}
}
