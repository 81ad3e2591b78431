/*
 * Looks up resource IDs by name and type in this app's package; init must run first, and
 * getIdentifier returns 0 when no resource matches.
 */
package com.allevel.portal.util;

import android.content.Context;

/**
 * 按名称查找资源id
 */
public class EUExUtil {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static int getResDrawableID(String name) {
        return getResID(name, "drawable");
    }

    public static int getResAnimID(String name) {
        return getResID(name, "anim");
    }

    private static int getResID(String name, String type) {
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }
}
