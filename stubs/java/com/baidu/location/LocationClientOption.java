package com.baidu.location;

/** Stand-in for the location SDK's request options; the stand-in client has no use for them. */
public class LocationClientOption {

	public void setAddrType(String addrType) {
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
	}

	public void setPriority(int priority) {
	}
}
