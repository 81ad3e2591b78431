/*
 * Runs process-wide setup once when the application starts. It configures Universal Image Loader
 * and installs an OkHttp client with persistent cookies for OkHttpUtils. It then sets up logging
 * and Umeng analytics and sharing keys, separates WebView data per process and allows WebView
 * debugging, and starts the crash handler, the utility library and the location service. The two
 * static flags are public shared state; this class only gives them their starting values.
 */
package com.allevel.portal.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.blankj.utilcode.util.Utils;
import com.allevel.portal.plugin.location.LocationService;
import com.allevel.portal.util.CrashHandler;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orhanobut.logger.Logger;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    /**
     * Created at the end of onCreate, so it stays null until then.
     */
    public LocationService locationService;
    /**主页面是否在前台.
     * */
    public  static boolean isHomeRunning = false;

    public static  boolean isFirstClickService =true;

    @Override
    public void onCreate() {
        super.onCreate();
        // 图片加载器配置
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.icon_stub) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.icon_empty) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.icon_error)  // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build();

        // Threads run at NORM_PRIORITY - 2, that is 5 - 2 = 3, below normal. LIFO order loads the
        // most recently requested images first. Only one size per image is kept in memory, and
        // disc cache file names are MD5 hashes of the image URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);

        //配置OkHttp3
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .cookieJar(new CookieJarImpl(new PersistentCookieStore(getApplicationContext())))
                .build();
        // Connection attempts give up after 1 second and reads after 10 seconds; cookies are saved
        // to storage so sessions survive app restarts.
        OkHttpUtils.initClient(okHttpClient);

        // Log lines use this tag and show three method frames each.
        Logger.init("CNOPCTag").methodCount(3);
        /***********初始化QQ微信*****************/
        UMShareAPI.get(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        // Keys are registered after Umeng sharing and configuration are set up, in the same
        // startup pass.
        initAppKey();

        // From Android P one WebView data directory cannot be shared by several processes of one
        // app, so every process except the main one, whose name equals the package name, gets its
        // own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // Remote WebView debugging is turned on only in debuggable builds and only where the API,
        // added in KitKat, exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        Utils.init(this);
        locationService =new LocationService(getApplicationContext());
    }
    /**
     * Finds the current process name by matching this process's pid in the running-process list;
     * it returns null for a null context or when no entry matches.
     */
    public String getProcessName(Context cxt) {
        if (cxt == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Registers the WeChat and QQ app credentials with Umeng's PlatformConfig for sharing and
     * login.
     */
    private void initAppKey() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
}
