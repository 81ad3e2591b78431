/*
 * Eagerly created singleton that writes info-level messages to logcat under one fixed tag for the
 * navigation module.
 */
package com.allevel.portal.plugin.baiduNavi.util;

import android.util.Log;

/**
 * 导航模块日志
 */
public class MLog {
    private static final String TAG = "BaiduNavi";

    private static final MLog ins = new MLog();

    private MLog() {
    }

    public static MLog getIns() {
        return ins;
    }

    public void i(String msg) {
        Log.i(TAG, msg);
    }
}
