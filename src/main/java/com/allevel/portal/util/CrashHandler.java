/*
 * Process-wide crash logger: init keeps the application context, points LogUtils at the files
 * directory and installs this singleton as the default uncaught-exception handler after saving the
 * previous one. On a crash it writes the thread name and stack trace to a timestamped file under
 * crash, then hands the exception to the saved handler.
 */
package com.allevel.portal.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局未捕获异常处理：把堆栈写入files/crash目录下的文件，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept because this singleton lives as long as the process.
        mContext = context.getApplicationContext();
        LogUtils.logDir = mContext.getFilesDir();
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = new File(mContext.getFilesDir(), "crash");
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
        try {
            // FileWriter without append overwrites, so two crashes in the same second share one
            // file.
            PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
            writer.close();
        } catch (IOException e) {
            Log.e("CrashHandler", "写崩溃日志失败", e);
        }
        // Delegating after the file is written lets the saved handler finish its usual crash
        // handling.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
