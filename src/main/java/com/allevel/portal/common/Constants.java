package com.allevel.portal.common;

import android.Manifest;

/**
 * 常量
 */
public class Constants {
    /**
     * 启动时申请的运行时权限：[0]统计（手机状态），[1][2]广告页下载（存储读写），[3]定位，[4]相机
     */
    public static final String[] PERLIST = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA
    };
}
