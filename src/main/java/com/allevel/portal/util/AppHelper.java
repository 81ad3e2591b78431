/*
 * Reads installed packages from the PackageManager; flag 0 asks for basic package info only,
 * without activities or permissions.
 */
package com.allevel.portal.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * 应用信息工具
 */
public class AppHelper {

    /**
     * 手机内已安装的所有应用
     */
    public static List<PackageInfo> getAllApps(Context context) {
        return context.getPackageManager().getInstalledPackages(0);
    }
}
