/*
 * Thin wrapper over one private preferences file; each getInstance builds a new wrapper, and every
 * read and write goes through that file.
 */
package com.allevel.portal.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用本地存储，所有键值保存在同一个SharedPreferences文件中
 * （引导页另用"my_pref"，不在此文件）
 */
public class SpManager {
    private static final String SP_NAME = "portal_data";

    private SharedPreferences sp;

    private SpManager(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 系统会缓存同名的SharedPreferences，这里只是一层轻量包装
     */
    public static SpManager getInstance(Context context) {
        return new SpManager(context);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        // defValue comes back when the key is absent.
        return sp.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
