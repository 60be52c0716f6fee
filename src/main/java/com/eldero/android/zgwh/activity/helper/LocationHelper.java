/*
 * Obtains the device position and city and publishes them through static fields that other classes
 * read. locateByNetwork first tries the system's last known network position and otherwise calls
 * startLocation, which configures and starts the Baidu LocationClient. LocationReceiver handles
 * each SDK fix: it prefers a last known network position over the SDK coordinates, records
 * address, city and cityCode, and sends message what 2 to the handler. Both paths pass the chosen
 * coordinates to LocationChange.
 */
package com.eldero.android.zgwh.activity.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.eldero.model.blf.LocationChange;
import com.eldero.state.data.CityCodeMap;

import java.util.HashMap;

public class LocationHelper {
	public static String address;// 位置的具体信息
	public static String city;// 位置所在城市
	public static double longitude;// 经度
	public static double latitude;// 纬度
	/**
	 * getCityCode returns this start value until a fix arrives. After a fix, a city missing from
	 * the code map makes it null, because HashMap.get returns null for absent keys.
	 */
	public static String cityCode = "101190101";
	
	private Context context;
	private Handler handler;
	LocationClient locationClient;
	LocationClientOption clientOption;
	/**
	 * Holds the raw SDK coordinates from each fix, while the static latitude and longitude may
	 * hold network coordinates instead.
	 */
	LocationData locationData = null;

	
	public LocationHelper(Context context, Handler handler){
		
		this.context = context;
		this.handler = handler;
		
		locationClient = new LocationClient(context);
		clientOption = new LocationClientOption();
		locationData = new LocationData();
	}
	
	public void startLocation(){
		clientOption.setAddrType("all");
		clientOption.setPoiExtraInfo(true);
		clientOption.setPriority(2);
		locationClient.setLocOption(clientOption);
		locationClient.registerLocationListener(new LocationReceiver());
		locationClient.start();
	}
	
	public  class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceivePoi(BDLocation location) {
			
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored, and no message is sent.
			if (location != null) {
				locationData.latitude =  location.getLatitude();
				locationData.longitude = location.getLongitude();
				LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
				// Each fix also registers a new network listener with a 1000 ms minimum interval
				// and a 0 m minimum distance.
				LocationListener locationListener = new ReceiverNetworkListener(this);
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
				Location networkLocation  = locationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
				if (networkLocation != null) {
					latitude= networkLocation.getLatitude();
					longitude = networkLocation.getLongitude();
				} else {
					
					Log.i("FLJ", "baiduSDK"); 
					latitude= location.getLatitude();
					longitude = location.getLongitude();	
				}
				
				new LocationChange(longitude, latitude).execute();
				String cityName = location.getCity();
				address = location.getAddrStr();
				if(cityName!=null&&!"".equals(cityName)){
					// The last character of the SDK city name is dropped before the code lookup,
					// so a 3-character name keeps its first 2. A null or empty name falls back to
					// a fixed default city.
					city = cityName.substring(0, cityName.length()-1);
					}else{
						city ="南京";
					}
				CityCodeMap cityCodeMap = new CityCodeMap();
				HashMap<String, String> cityNameCode = cityCodeMap.getCityCodes();
				cityCode = cityNameCode.get(city);
				Message message = new Message();
				message.what = 2;
				// The handler must treat what 2 as location-ready; by this point city, address and
				// cityCode have all been set.
				handler.sendMessage(message);

			}
		}
		
	}

	public void locateByNetwork(){
		
		// Uses the same 1000 ms, 0 m network registration as the SDK path.
		LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		LocationListener locationListener  = new NetworkLocationListener(this);
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
		Location networkLocation = locationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
		// With no last known network position, the SDK is started instead, and its fix sends the
		// LocationChange.
		if (networkLocation != null) {
			latitude = networkLocation.getLatitude();
			longitude = networkLocation.getLongitude();
		} else {
			startLocation();
			return;
		}
		new LocationChange(longitude, latitude).execute();
		
	}
	
	
	
	public String getCityCode(){
		return cityCode;
	}
	

}
