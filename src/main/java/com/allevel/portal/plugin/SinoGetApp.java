package com.allevel.portal.plugin;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.allevel.portal.util.BUtility;
import com.allevel.portal.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载安装应用的通信桥梁
 */
public class SinoGetApp {
    private Context mContext;

    private Handler mHandler;

    public SinoGetApp(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    /**
     * 后台下载APK到 CNOPCFIlE/ 目录，完成后打开系统安装界面
     * @param name 应用名称，作为文件名（为空时用update）
     * @param url  APK下载地址
     */
    @JavascriptInterface
    public void downLoadAppAndInstall(String name, String url) throws IOException {
        File dir = new File(BUtility.getSdCardRootPath() + "CNOPCFIlE/");
        // mkdirs also returns false when the directory already exists, so isDirectory is checked
        // first.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("无法创建下载目录 " + dir);
        }
        // The same name maps to the same file, so a later download overwrites the earlier one.
        final File apk = new File(dir, (TextUtils.isEmpty(name) ? "update" : name) + ".apk");
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once; the callbacks run on an OkHttp worker thread, not the caller's.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("应用下载失败 " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx responses are saved; closing the response releases its connection.
                if (!response.isSuccessful()) {
                    LogUtils.e("应用下载失败 HTTP " + response.code());
                    response.close();
                    return;
                }
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(apk);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
                response.close();
                // startActivity is posted to mHandler instead of being called from the network
                // thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The package-archive type routes the file to the system installer.
                        intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk), "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mContext.startActivity(intent);
                    }
                });
            }
        });
    }
}
