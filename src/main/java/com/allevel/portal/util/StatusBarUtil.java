/*
 * Colors the status bar and switches it to dark icons, each only on API levels that support the
 * call and doing nothing below them.
 */
package com.allevel.portal.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * 设置状态栏颜色
     * @param color 颜色值
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag is cleared and bar-background drawing enabled, since
            // setStatusBarColor has no visible effect without them.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 设置状态栏颜色
     * @param colorResId 颜色资源id
     */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        // Resolves the resource to a color int first.
        setStatusBarColor(activity, activity.getResources().getColor(colorResId));
    }

    /**
     * 状态栏亮色模式：图标和文字为深色，用于浅色背景
     */
    public static void StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // OR-ing keeps the flags already set on the decor view.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
