/*
 * Singleton over the "milavan_ad_sdk" preferences file that stores the last known longitude and
 * latitude as strings. It hands them out only to callers whose context holds location permission.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import android.content.Context;

public class LocationCache extends SharedPreferenceSupport {

	private static volatile LocationCache instance;

	public static final String SP_LONGITUDE_KEY = "sp_longitude_key";
	public static final String SP_LATITUDE_KEY = "sp_latitude_key";

	public static final String MTOP_ROUTER_MD5_KEY = "mtop_router_md5";

	private LocationCache() {
		super("milavan_ad_sdk");
	}

	/**
	 * The method is already synchronized, so the inner double-checked block adds no further
	 * exclusion; either way only one instance is created.
	 */
	public static synchronized LocationCache getInstance() {

		if (instance == null) {

			synchronized (LocationCache.class) {

				if (instance == null) {
					instance = new LocationCache();
				}

			}
		}

		return instance;

	}

	public void saveLocation(double longitude, double latitude) {
		// Values are stored through String.valueOf, so 120.15 is kept as "120.15" and read back as
		// text.
		LocationCache.getInstance().saveStorage(LocationCache.SP_LONGITUDE_KEY, String.valueOf(longitude));
		LocationCache.getInstance().saveStorage(LocationCache.SP_LATITUDE_KEY, String.valueOf(latitude));
	}

	public String getLongitude(Context context) {

		// With no permission or no context the stored value is also erased, so later permitted
		// reads get "" until saveLocation runs again.
		if (context == null || !PermissionUtil.hasLocationPermission(context)) {
			LocationCache.getInstance().saveStorage(LocationCache.SP_LONGITUDE_KEY, "");
			return "";
		}

		return LocationCache.getInstance().getStringStorage(LocationCache.SP_LONGITUDE_KEY);
	}

	public String getLatitude(Context context) {

		if (context == null || !PermissionUtil.hasLocationPermission(context)) {
			LocationCache.getInstance().saveStorage(LocationCache.SP_LATITUDE_KEY, "");
			return "";
		}

		return LocationCache.getInstance().getStringStorage(LocationCache.SP_LATITUDE_KEY);
	}

}
