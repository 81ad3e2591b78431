/*
 * Main portal screen. It hosts five tab fragments declared in the layout and switches between them
 * with a TabViewIndicator. On each switch it calls a JavaScript refresh function in the chosen
 * tab's WebView. On creation it stores the push registration id, saves the installed-app list to
 * SpManager, requests runtime permissions, and asks the server for an app update and an
 * advertisement picture. The picture is fetched through DownloadManagerPro, which reports back
 * through the listener methods at the end; its JSON and saved path are written to SpManager. Back
 * works as a double press within two seconds, and onResume picks a text-size theme from a stored
 * preference.
 */
package com.allevel.portal.activities;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.com.allevel.wmh.cnpc.R;
import cn.jpush.android.api.JPushInterface;

import com.allevel.portal.base.MyApplication;
import com.allevel.portal.common.Constants;
import com.allevel.portal.fragment.FragmentCategory;
import com.allevel.portal.fragment.FragmentDown;
import com.allevel.portal.fragment.FragmentEnterprize;
import com.allevel.portal.fragment.FragmentUser;
import com.allevel.portal.plugin.SinoGetApp;
import com.allevel.portal.plugin.mdm.AdminReceiver;
import com.allevel.portal.plugin.mdm.PolicyManagerService;
import com.allevel.portal.util.AppHelper;
import com.allevel.portal.util.CommonUtility;
import com.allevel.portal.util.JsonUtils;
import com.allevel.portal.util.SpManager;
import com.allevel.portal.util.StatusBarUtil;
import com.allevel.portal.util.UmengOldClass;
import com.allevel.portal.widget.TabViewIndicator;
import com.golshadi.majid.core.DownloadManagerPro;
import com.golshadi.majid.report.listener.DownloadManagerListener;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AutoLayoutActivity implements DownloadManagerListener {
    /**
     * Static access to the running home screen. Set in onCreate and set back to null in onDestroy.
     */
    public static HomeActivity Instance;
    /**
     * Static, so the double-press state is shared across instances. It is true only in the two
     * seconds after a first back press.
     */
    private static boolean isExit = false; // 是否退出
    /**
     * Indexed by tab: 0 home, 1 category, 2 enterprise, 3 down, 4 user. These match the which
     * values delivered by the indicator.
     */
    public static Fragment[] mFragments;
    /**
     * Passed to SinoGetApp by checkUpdate; this class posts nothing to it.
     */
    public Handler handler = new Handler();
    /**
     * Created in onCreate; initAdverPic uses it to run the advertisement download and
     * OnDownloadCompleted uses it to read the result.
     */
    private DownloadManagerPro dm;
    /**
     * MDM部署使用的全局变量
     */
    public static DevicePolicyManager policyManager = null;    // 系统设备管理
    private ComponentName componentName = null;    // 设备管理组件
    /**
     * Receives the delayed message posted by exit() and clears isExit. After two seconds, a back
     * press shows the toast again instead of finishing.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setFragmentIndicator, because it looks up the fragments
        // and the indicator by id.
        setContentView(R.layout.home_layout);
        Instance = this;
        setFragmentIndicator(0);
        //for push
        JPushInterface.init(this);
        String id = JPushInterface.getRegistrationID(this);
        // An empty id leaves any jpushID stored earlier untouched.
        if (!TextUtils.isEmpty(id)) {
            SpManager.getInstance(this).putString("jpushID", id);
        }
        initAppInfo();
        // This may send the advertisement request. Its response arrives asynchronously after
        // onCreate has returned, by which time dm below has been assigned.
        initPermission();

        checkUpdate();
        dm = new DownloadManagerPro(this);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#00000000"));
        // Set back to false in onDestroy, so the flag tells whether a home screen is alive.
        MyApplication.isHomeRunning = true;
    }

    /**
     * MDM部署
     */
    private void initService() {
        final Intent intent = new Intent(this, PolicyManagerService.class);
        this.startService(intent);
    }

    /**
     * MDM部署
     */
    private void setDeviceManager() {
        componentName = new ComponentName(HomeActivity.this, AdminReceiver.class);
        policyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    /**
     * MDM部署
     */
    private void activeManage() {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "------ 其他描述 ------");
        startActivityForResult(intent, 0);
    }

    /**
     * 初始化广告页
     */
    private void initAdverPic() {
        // Requests the advertisement list with code=0. A network failure shows the network-error
        // toast; a success flag other than "true" or unparsable JSON shows the data-error toast.
        OkHttpUtils.get().url("https://portal.example//AdvertiseMent/GetAdvertiseMentListbyCode")
                .addParams("code", "0").build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                CommonUtility.ShowNetworkErrorToast(HomeActivity.this, "广告页");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The flag is compared as text, so only the exact string true continues to the
                    // download.
                    if (JsonUtils.getValueFromJson(response, "success").toString().contentEquals("true")) {
                        String guanggao = JsonUtils.getValueFromJson(response, "guanggao").toString();
                        JSONArray array = new JSONArray(guanggao);
                        // Only the first advertisement is used. An empty array makes getJSONObject
                        // throw JSONException, which ends in the data-error toast below.
                        JSONObject obj = array.getJSONObject(0);
                        if (obj != null) {
                            // ImageUrl is appended to a fixed host prefix, so the server must
                            // return a relative path.
                            String ImageUrl = "http://portal.example/" + obj.get("ImageUrl");
                            // dm is initialised with this activity as listener on every successful
                            // response, before the task is added.
                            dm.init("CNOPCFIlE/", 1, HomeActivity.this);
                            // The returned token is the task id. The advertisement JSON is stored
                            // under adverJson right away, but the image path is stored only when
                            // OnDownloadCompleted fires.
                            int taskToken = dm.addTask("AdverPic", ImageUrl, true, false);
                            dm.startDownload(taskToken);
                            //保存图片的JSON数据到本地
                            SpManager.getInstance(HomeActivity.this).putString("adverJson", obj.toString());
                        }
                    } else {
                        CommonUtility.ShowNetdataErrorToast(HomeActivity.this, "广告页");
                    }
                } catch (JSONException e) {
                    CommonUtility.ShowNetdataErrorToast(HomeActivity.this, "广告页");
                    e.printStackTrace();
                } catch (IOException e) {
                    CommonUtility.ShowNetdataErrorToast(HomeActivity.this, "广告页");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检查权限
     */
    private void initPermission() {
        // isGranted is written only after the first four permission results were all granted. When
        // it is set, the dialog is skipped and UmengOldClass plus the advertisement fetch start at
        // once.
        boolean isGranted = SpManager.getInstance(this).getBoolean("isGranted", false);
        if (isGranted) {
            UmengOldClass.init(HomeActivity.this);
            initAdverPic();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 1 is the one onRequestPermissionsResult checks. UmengOldClass and
                // the advertisement fetch then wait for that callback.
                ActivityCompat.requestPermissions(HomeActivity.this, Constants.PERLIST, 1);
            } else {//6.0以下不需动态请求权限
                UmengOldClass.init(HomeActivity.this);
                initAdverPic();
            }
        }
    }

    /**
     * 扫描已安装的应用列表，将包名与版本号保存到本地
     */
    private void initAppInfo() {
        // Rebuilt on every onCreate and overwrites curMobileApps, so the stored list matches the
        // current launch.
        JSONArray array = new JSONArray();
        List<PackageInfo> appList = AppHelper.getAllApps(this); //获取手机内所有应用
        for (int i = 0; i < appList.size(); i++) {
            try {
                PackageInfo packageInfo = appList.get(i);
                String bundleId = packageInfo.applicationInfo.packageName;//包名
                String version = packageInfo.versionName;//版本号, string类型
                JSONObject object = new JSONObject();
                object.put("bundleId", bundleId);
                // Android's JSONObject removes the key when the value is null, so an app with a
                // null versionName is stored with bundleId only.
                object.put("version", version);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SpManager.getInstance(this).putString("curMobileApps", array.toString());
    }

    /**
     * 更新新版本
     */
    public void checkUpdate() {
        // Network errors are ignored silently, and nothing is updated in that case.
        OkHttpUtils.get().url("https://portal.example//AppBasic/MainAppUpdate?osType=3&APPType=1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                String localAppVersion = "";
                try {
                    // If the app's own package cannot be found, localAppVersion stays empty, so
                    // any non-empty server version counts as different.
                    localAppVersion = HomeActivity.this.getPackageManager().getPackageInfo(HomeActivity.this.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    // The version object is nested as data.version in the response.
                    String data = JsonUtils.getValueFromJson(response, "data").toString();
                    String versionData = JsonUtils.getValueFromJson(data, "version").toString();
                    String AppVersion = JsonUtils.getValueFromJson(versionData, "AppVersion").toString();
                    String AppPath = JsonUtils.getValueFromJson(versionData, "AppPath").toString();
                    String AppDescription = JsonUtils.getValueFromJson(versionData, "AppDescription").toString();
                    String AppSize = JsonUtils.getValueFromJson(versionData, "AppSize").toString();
                    String downLoadUrl = "https://portal.example/" + AppPath;
                    // Plain string inequality, not version ordering. Local 2.1 against server 2.0,
                    // or 1.2 against 1.2.0, still triggers download and install.
                    if (!localAppVersion.equals(AppVersion)) {
                        SinoGetApp sga = new SinoGetApp(HomeActivity.this, handler);
                        try {
                            sga.downLoadAppAndInstall("", downLoadUrl);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are read by position in the order of Constants.PERLIST. Index 0 alone starts
        // UmengOldClass, and indices 1 and 2 together start the advertisement fetch. Only indices
        // 0 to 3 all granted stores isGranted. Example: granted, denied, granted, granted starts
        // UmengOldClass, fetches no advertisement, and asks again on the next launch.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UmengOldClass.init(HomeActivity.this);
            }
            if (grantResults.length > 0
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                initAdverPic();
            }
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED
                    && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                SpManager.getInstance(this).putBoolean("isGranted", true);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 初始化底部导航栏
     */
    private void setFragmentIndicator(int whichIsDefault) {
        // Static array, rebuilt on every call; the fragments come from the layout rather than
        // being created here.
        mFragments = new Fragment[5];
        mFragments[0] = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_home);
        mFragments[1] = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_category);
        mFragments[2] = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_enterprise);
        mFragments[3] = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_down);
        mFragments[4] = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_user);
        // Hiding all five and then showing one leaves exactly one tab visible. whichIsDefault must
        // be 0 to 4.
        getSupportFragmentManager().beginTransaction()
                .hide(mFragments[0])
                .hide(mFragments[1])
                .hide(mFragments[2])
                .hide(mFragments[3])
                .hide(mFragments[4])
                .show(mFragments[whichIsDefault]).commit();
        TabViewIndicator mIndicator = (TabViewIndicator) findViewById(R.id.indicator);
        // setIndicator is static, so the highlighted tab is set on the class rather than on
        // mIndicator.
        TabViewIndicator.setIndicator(whichIsDefault);
        mIndicator
                .setOnIndicateListener(new TabViewIndicator.OnIndicateListener() {

                    @Override
                    public void onIndicate(View v, int which) {
                        getSupportFragmentManager().beginTransaction()
                                .hide(mFragments[0]).hide(mFragments[1])
                                .hide(mFragments[2]).hide(mFragments[3]).hide(mFragments[4]).show(mFragments[which]).commit();
                        // Tab 0 gets no JavaScript call. Each other tab refreshes its own WebView,
                        // and the call is skipped while that static WebView field is null.
                        if (which == 1) {
                            if (FragmentCategory.webview != null) {
                                // 首次切换到服务页时加载服务列表
                                if (MyApplication.isFirstClickService) {
                                    FragmentCategory.webview.loadUrl("javascript:loadService();");
                                    // The flag lives in MyApplication and is set back to true in
                                    // onDestroy, so a new home screen loads the service list again
                                    // on its first visit to tab 1.
                                    MyApplication.isFirstClickService = false;
                                }
                                // The unread-notice count is refreshed on every visit to tab 1,
                                // not just the first.
                                FragmentCategory.webview.loadUrl("javascript:getUnreadNoticeNum();");
                            }
                        } else if (which == 2) {
                            if (FragmentEnterprize.webview != null) {
                                FragmentEnterprize.webview.loadUrl("javascript:loadCapps();");
                            }
                        } else if (which == 3) {
                            if (FragmentDown.webView != null) {
                                FragmentDown.webView.loadUrl("javascript:loadApps();");
                            }
                        } else if (which == 4) {
                            if (FragmentUser.webview != null) {
                                FragmentUser.webview.loadUrl("javascript:checkLogin();");
                            }
                        }
                        // Cleared on every tab switch, whichever tab was chosen.
                        SpManager.getInstance(HomeActivity.this).remove("view_site_from");

                    }
                });
    }

    @Override
    protected void onResume() {
        // Unknown or empty values fall back to the same small theme as "1"; for example, a stored
        // "1.2" gives Default_TextSize_Small.
        String fontSize = SpManager.getInstance(this).getString("fontSize", "");
        if (fontSize.equals("0.8")) {
            setTheme(R.style.Default_TextSize_Least);
        } else if (fontSize.equals("1")) {
            setTheme(R.style.Default_TextSize_Small);
        } else if (fontSize.equals("1.5")) {
            setTheme(R.style.Default_TextSize_Middle);
        } else if (fontSize.equals("2")) {
            setTheme(R.style.Default_TextSize_Big);
        } else {
            setTheme(R.style.Default_TextSize_Small);
        }
        UmengOldClass.onResume(HomeActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        UmengOldClass.onPause(HomeActivity.this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Instance == this) Instance = null; // 关闭后不再留住本窗口
        // Both flags are reset so that a later HomeActivity starts in the same state as on a fresh
        // launch.
        MyApplication.isHomeRunning = false;
        MyApplication.isFirstClickService = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // super is not called for back, so the system back handling is replaced by the
            // double-press check in exit().
            case KeyEvent.KEYCODE_BACK:
                exit();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // After 2000 ms exitHandler sets isExit back to false. Presses 1.5 s apart close the
            // screen; presses 2.5 s apart show the toast twice.
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }

    @Override
    public Resources getResources() {//还原字体大小
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // A fresh default Configuration is applied on every call, so the system font scale does
        // not change text size here. Sizes then come only from the theme chosen in onResume.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * This and the other progress callbacks only log the task id; OnDownloadCompleted is the only
     * one that records a result.
     */
    @Override
    public void OnDownloadStarted(long taskId) {
        Logger.d("OnDownloadStarted" + taskId);
    }

    @Override
    public void OnDownloadPaused(long taskId) {
        Logger.d("OnDownloadPaused" + taskId);
    }

    @Override
    public void onDownloadProcess(long taskId, double percent, long downloadedLength) {
        Logger.d("onDownloadProcess" + taskId);
    }

    @Override
    public void OnDownloadFinished(long taskId) {
        Logger.d("OnDownloadFinished" + taskId);
    }

    @Override
    public void OnDownloadRebuildStart(long taskId) {
        Logger.d("OnDownloadRebuildStart" + taskId);
    }

    @Override
    public void OnDownloadRebuildFinished(long taskId) {
        Logger.d("OnDownloadRebuildFinished" + taskId);
    }

    @Override
    public void OnDownloadCompleted(long taskId) {
        // The task id is narrowed to int for singleDownloadStatus, and saveAddress gives the path
        // of the downloaded file.
        File file = new File(dm.singleDownloadStatus((int) taskId).saveAddress);
        if (file.exists()) {
            // Written only when the file is present on disk; otherwise any path stored by an
            // earlier download stays.
            SpManager.getInstance(this).putString("adverPicName", file.getPath());
        }
    }

    @Override
    public void connectionLost(long taskId) {
        Logger.d("connectionLost" + taskId);
    }
}
