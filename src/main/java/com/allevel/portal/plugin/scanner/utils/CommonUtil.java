/*
 * Probes the camera by opening it and releasing it at once; any exception from either call yields
 * false.
 */
package com.allevel.portal.plugin.scanner.utils;

import android.hardware.Camera;

public class CommonUtil {

    /**
     * 摄像头能否打开（无权限或被占用时返回false）
     */
    public static boolean isCameraCanUse() {
        try {
            Camera camera = Camera.open();
            camera.release();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
