package com.allevel.portal.plugin.location;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位服务，持有系统的LocationManager供定位桥梁使用
 */
public class LocationService {

    public final LocationManager locationManager;

    public LocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
