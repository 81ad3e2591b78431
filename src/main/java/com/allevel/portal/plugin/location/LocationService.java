/*
 * Location service type whose constructor takes a Context.
 */
package com.allevel.portal.plugin.location;

import android.content.Context;

/**
 * 定位服务，由 MyApplication 创建
 */
public class LocationService {

    public LocationService(Context context) {
    }
}
