/*
 * Logcat helpers plus put, which also appends timestamped lines to log.txt once logDir has been
 * set.
 */
package com.allevel.portal.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具
 */
public class LogUtils {
    private static final String TAG = "CNOPCTag";

    /**
     * 日志文件所在目录（应用的files目录），由CrashHandler.init在应用启动时设置
     */
    static File logDir;

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * 打印日志，并追加一行到files目录下的log.txt
     */
    public static void put(String msg, String tag) {
        Log.i(tag, msg);
        if (logDir == null) {
            // Before logDir is set, messages reach logcat only.
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        try {
            // The file is opened in append mode and closed on every call, one line per message.
            FileWriter writer = new FileWriter(new File(logDir, "log.txt"), true);
            writer.write(time + " " + tag + ": " + msg + "\n");
            writer.close();
        } catch (IOException e) {
            Log.e(TAG, "写日志文件失败", e);
        }
    }
}
