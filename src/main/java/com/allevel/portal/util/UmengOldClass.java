/*
 * Starts Umeng analytics as a phone device type and forwards page resume and pause events to
 * MobclickAgent for page statistics.
 */
package com.allevel.portal.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟页面统计
 */
public class UmengOldClass {
    private static final String APPKEY = "YOUR_UMENG_APPKEY";
    private static final String CHANNEL = "portal";

    /**
     * 初始化统计（已取得读取手机状态权限后调用）
     */
    public static void init(Context context) {
        // The last argument, the push secret, is passed as null.
        UMConfigure.init(context, APPKEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
