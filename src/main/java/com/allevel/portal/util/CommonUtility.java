/*
 * Shared helpers for capitalizing names, showing fixed-text failure toasts, checking files and
 * taking URL suffixes.
 */
package com.allevel.portal.util;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

/**
 * 公共方法
 */
public class CommonUtility {
    /**
     * 打开网页窗口时的请求码
     */
    public static final int SINO_WEBVIEW_CODE = 1000;

    /**
     * 首字母大写，如 servicebid.html -> Servicebid.html
     */
    public static String captureName(String name) {
        // Needs a non-empty name, since substring(0, 1) throws on an empty string.
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }

    /**
     * 网络请求失败提示
     */
    public static void ShowNetworkErrorToast(Context context, String what) {
        // The label what is put in front of the fixed message text; the two toasts below work the
        // same way.
        Toast.makeText(context, what + "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 返回数据异常提示
     */
    public static void ShowNetdataErrorToast(Context context, String what) {
        Toast.makeText(context, what + "数据异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * 本地保存的数据为空提示
     */
    public static void ShowSpNullToast(Context context, String what) {
        Toast.makeText(context, what + "本地数据为空", Toast.LENGTH_SHORT).show();
    }

    /**
     * 文件是否存在
     */
    public static boolean isFileExist(String path) {
        // Checks the path as given; a relative path resolves against the process working
        // directory.
        return new File(path).exists();
    }

    /**
     * 取地址中最后一个"."之后的文件后缀
     */
    public static String getFileSuffix(String url) {
        // Without a dot lastIndexOf is -1 and the whole string comes back; a.b/c gives b/c, since
        // the last dot counts even inside a path.
        return url.substring(url.lastIndexOf(".") + 1);
    }
}
