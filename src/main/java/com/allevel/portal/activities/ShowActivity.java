/*
 * Startup screen that either passes a login to an already running app or shows a background and
 * routes onward. When MyApplication.isHomeRunning is set, login values from the launching intent
 * go as JSON into UserauthenticateActivity's static WebView and the activity finishes. Otherwise
 * news categories come from SpManager or the server, and StartMainActivity opens the guide, advert
 * or home screen after two seconds. OnDownloadCompleted saves a downloaded advert picture's path
 * and reruns the category step. Permission results decide whether UmengOldClass and the advert
 * fetch start.
 */
package com.allevel.portal.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.galnevan.oos.EncryptParamsSDK;

import com.allevel.portal.base.MyApplication;
import com.allevel.portal.beans.TagInfo;
import com.allevel.portal.common.Constants;
import com.allevel.portal.util.BUtility;
import com.allevel.portal.util.CommonUtility;
import com.allevel.portal.util.EUExUtil;
import com.allevel.portal.util.JsonUtils;
import com.allevel.portal.util.SpManager;
import com.allevel.portal.util.StatusBarUtil;
import com.allevel.portal.util.UmengOldClass;
import com.golshadi.majid.core.DownloadManagerPro;
import com.golshadi.majid.report.listener.DownloadManagerListener;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowActivity extends Activity implements DownloadManagerListener {
    private static final String TAG = "ShowActivity";
    /**
     * Advert picture downloader; initAdverPic registers this activity as its listener, and
     * OnDownloadCompleted reads the task's save address from it.
     */
    private DownloadManagerPro dm;

    /**
     * Preferences file and key read by isFirstEnter.
     */
    private static final String SHAREDPREFERENCES_NAME="my_pref";
    private static final String KEY_GUIDE_ACTIVITY="guide_activity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EUExUtil.init(this);
        //主窗口已处于运行状态
        if(MyApplication.isHomeRunning){
            //主窗口还在运行
            //是否还未销毁
            if(UserauthenticateActivity.webview!=null) {
                //exectJS
                EncryptParamsSDK sdk=new EncryptParamsSDK(getIntent());
                // If an SDK getter throws, the strings stay empty and jsObj holds only the keys
                // put earlier, e.g. {} when getVersion fails.
                String version= "";
                String loginId= "";
                String loginName= "";
                JSONObject jsObj=new JSONObject();
                try {
                    version= sdk.getVersion();
                    loginId= sdk.getLoginId();
                    loginName= sdk.getLoginName();

                    jsObj.put("Version",version);
                    jsObj.put("LoginID",loginId);
                    jsObj.put("LoginName",loginName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "version: "+version);
                Log.d(TAG, "loginId: "+loginId);
                Log.d(TAG, "loginName: "+loginName);
                // Runs the page's sinoPetro.cbLogin with the object literal, e.g.
                // {"Version":…,"LoginID":…,"LoginName":…}.
                UserauthenticateActivity.webview.loadUrl("javascript:sinoPetro.cbLogin(" + jsObj.toString() + ");");
            }
            // Finishes even when that WebView was null, so this launch never shows the splash.
            finish();
        }else {
            // Fresh start: draw the background, then load categories, which leads to the delayed
            // jump.
            initUI();
            initTags();
        }

    }


    /**
     * 申请运行权限，已授权时初始化友盟统计和广告页
     */
    private void initPermission() {
        // isGranted is stored only when five results were all granted, and then skips the request
        // on later launches.
        boolean isGranted= SpManager.getInstance(this).getBoolean("isGranted",false);
        if(isGranted){
            //友盟统计
            UmengOldClass.init(this);
            //广告页面
            initAdverPic();
        }else
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 1 is the case handled in onRequestPermissionsResult; below API level M
            // permissions come at install, so the else branch starts both directly.
            ActivityCompat.requestPermissions(this, Constants.PERLIST, 1);
        } else {
            //友盟统计
            UmengOldClass.init(this);
            //初始化广告页
            initAdverPic();
        }
    }
    /**
     * 获取广告页接口
     */
    private void initAdverPic() {
        // The response must carry success and a guanggao JSON array.
        String url="https://portal.example//AdvertiseMent/GetAdvertiseMentListbyCode";
        OkHttpUtils.get()
                .url(url)
                .addParams("code","0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure only shows a toast; navigation does not depend on this request.
                        CommonUtility.ShowNetworkErrorToast(ShowActivity.this,"广告页");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Anything whose text is not exactly "true" gets the data error toast.
                            String success= JsonUtils.getValueFromJson(response,"success").toString();
                            if(success.contentEquals("true")){
                                String guanggao = JsonUtils.getValueFromJson(response, "guanggao").toString();
                                JSONArray jsonArray = new JSONArray(guanggao);
                                // Only the first advert is used; an empty array or a missing
                                // ImageUrl throws JSONException, ending in the data error toast.
                                JSONObject obj = jsonArray.getJSONObject(0);
                                String ImageUrl =  "http://portal.example/" + obj.get("ImageUrl");
                                //开始下载数据
                                dm.init("CNOPCFIlE/",1,ShowActivity.this);
                                // Queued as task "AdverPic" in the folder given to init; the
                                // listener methods below receive its progress and completion.
                                int taskToken=dm.addTask("AdverPic",ImageUrl,true,false);
                                dm.startDownload(taskToken);

                            }else {
                                CommonUtility.ShowNetdataErrorToast(ShowActivity.this,"广告页");
                            }
                        } catch (JSONException e) {
                            // JSON and IO failures share the toast used for a false success flag.
                            CommonUtility.ShowNetdataErrorToast(ShowActivity.this,"广告页");
                            e.printStackTrace();
                        } catch (IOException e) {
                            CommonUtility.ShowNetdataErrorToast(ShowActivity.this,"广告页");
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initUI() {
        // Full-screen FrameLayout built in code, holding one background image stretched by FIT_XY
        // without keeping its aspect ratio; if decoding returns null the layout stays empty.
        FrameLayout rootLayout = new FrameLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(lp);
        // Decoded by BUtility to the screen size in pixels read from DisplayMetrics.
        InputStream drawableStream = this.getResources().openRawResource(EUExUtil.getResDrawableID("startup_bg_16_9"));
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Bitmap bgBitmap = BUtility.createBitmapWithStream(drawableStream, metrics.widthPixels, metrics.heightPixels);
        if (null != bgBitmap) {
            ImageView bgImageView = new ImageView(this);
            bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            bgImageView.setImageBitmap(bgBitmap);
            rootLayout.addView(bgImageView);
        }
        setContentView(rootLayout);
        try {
            // Looked up by reflection; if the field is missing or inaccessible the exception is
            // ignored and the flags stay as they were.
            getWindow().clearFlags(WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY").getInt(null));
        } catch (Exception exception) {
        }
        /********
         * 全屏 深色状态栏，文字恢复黑色
         */
        StatusBarUtil.setStatusBarColor(ShowActivity.this,Color.parseColor("#00000000"));
        StatusBarUtil.StatusBarLightMode(ShowActivity.this);
    }
    private void initTags() {
        String jsonList=SpManager.getInstance(ShowActivity.this).getString("showLists","");
        // The empty default and the literal text "null" both count as no cache and trigger a
        // server fetch.
        if(!jsonList.contentEquals("null")&&!TextUtils.isEmpty(jsonList)){
            TypeToken<List<TagInfo>> typeToken=new TypeToken<List<TagInfo>>() {};
            List<TagInfo> list = JsonUtils.jsonToList(jsonList, typeToken);
            // An unparsable cache shows a toast and neither navigates nor refetches, so the splash
            // stays.
            if (list == null) {
                //提示数据解析失败
                CommonUtility.ShowSpNullToast(ShowActivity.this,"新闻栏目");
            } else {
                //暂停两秒钟再进行界面跳转
                StartMainActivity();
            }
        }else {
            getTagList();
        }
    }
    /**
     * Same hand-off as the isHomeRunning branch of onCreate; when the home screen is not running
     * it does nothing.
     */
    private void initEncrypt(){
        //主窗口已处于运行状态
        if(MyApplication.isHomeRunning){
            //主窗口还在运行
            //是否还未销毁
            if(UserauthenticateActivity.webview!=null) {
                //exectJS
                EncryptParamsSDK sdk=new EncryptParamsSDK(getIntent());
                String version= "";
                String loginId= "";
                String loginName= "";
                JSONObject jsObj=new JSONObject();
                try {
                    version= sdk.getVersion();
                    loginId= sdk.getLoginId();
                    loginName= sdk.getLoginName();

                    jsObj.put("Version",version);
                    jsObj.put("LoginID",loginId);
                    jsObj.put("LoginName",loginName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "version: "+version);
                Log.d(TAG, "loginId: "+loginId);
                Log.d(TAG, "loginName: "+loginName);
                UserauthenticateActivity.webview.loadUrl("javascript:sinoPetro.cbLogin(" + jsObj.toString() + ");");
            }
            finish();
        }
    }

    /**
     * 获取新闻栏目接口
     */
    private void getTagList() {
        // success must read "true" and code "0" before data is parsed as a TagInfo list.
        String url="https://portal.example/CMS_News/GetNewsCategory";
        OkHttpUtils.get()
                .url(url)
                .addParams("siteId","2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Nothing is cached and no jump is posted, so the splash remains.
                        CommonUtility.ShowNetworkErrorToast(ShowActivity.this,"新闻栏目");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            String success=JsonUtils.getValueFromJson(response,"success").toString();
                            String data = JsonUtils.getValueFromJson(response, "data").toString();
                            String code = JsonUtils.getValueFromJson(response, "code").toString();
                            if(success.contentEquals("true")&&code.contentEquals("0")){
                                TypeToken<List<TagInfo>> typeToken=new TypeToken<List<TagInfo>>() {};
                                List<TagInfo> list = JsonUtils.jsonToList(data, typeToken);
                                // A null parse shows a toast and leaves the cache unchanged.
                                if (list == null) {
                                    //提示数据解析失败
                                    CommonUtility.ShowNetdataErrorToast(ShowActivity.this,"新闻栏目");
                                } else {
                                    // More than eight categories are split: the first eight go to
                                    // showLists and the rest to hiddenLists; e.g. 11 items give
                                    // indexes 0 to 7 shown and 8 to 10 hidden.
                                    if(list.size()>8){
                                        List<TagInfo> showLists = list.subList(0, 8);
                                        List<TagInfo> hiddenLists = list.subList(8, list.size());
                                        String showListJson = JsonUtils.objectToJson(showLists);
                                        String hiddenListJson = JsonUtils.objectToJson(hiddenLists);
                                        SpManager.getInstance(ShowActivity.this).putString("showLists",showListJson);
                                        SpManager.getInstance(ShowActivity.this).putString("hiddenLists",hiddenListJson);
                                        //暂停两秒钟再进行界面跳转
                                        StartMainActivity();
                                    }else {
                                        // hiddenLists is not written here, so an earlier stored
                                        // value stays.
                                        String showListJson = JsonUtils.objectToJson(list);
                                        SpManager.getInstance(ShowActivity.this).putString("showLists",showListJson);
                                        //暂停两秒钟再进行界面跳转
                                        StartMainActivity();
                                    }

                                }
                            }else {
                                CommonUtility.ShowNetdataErrorToast(ShowActivity.this,"新闻栏目");
                            }
                        } catch (JSONException e) {
                            CommonUtility.ShowNetdataErrorToast(ShowActivity.this,"新闻栏目");
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * False for a null context or a null or empty className; the name is never used in the lookup.
     */
    protected boolean isFirstEnter(Context context, String className) {
        if (context == null || className == null|| "".equalsIgnoreCase(className)) return false;
        String mResultStr=context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_GUIDE_ACTIVITY,"");//取得相应值，如果没有该值，说明还未写入
        // Only the text "false", in any letter case, means a repeat launch; a missing key or any
        // other value counts as first.
        if(mResultStr.equalsIgnoreCase("false")){
            return false;
        }else{
            return true;
        }
    }
    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread;
     * onDestroy empties its queue.
     */
    private Handler mHandler = new Handler();
    /**
     * Each call posts its own runnable, so reaching this twice, e.g. via onCreate's initTags and
     * OnDownloadCompleted, queues two jumps.
     */
    private void StartMainActivity() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    // getClass() here is the anonymous Runnable's class; isFirstEnter only checks
                    // that the name is non-empty.
                    boolean mFirst=isFirstEnter(ShowActivity.this, getClass().getName());
                    if(mFirst)//判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
                    {
                        Intent mIntent = new Intent();
                        mIntent.setClass(ShowActivity.this, GuideActivity.class);
                        ShowActivity.this.startActivity(mIntent);
                        ShowActivity.this.finish();
                    }
                    else {
                        Intent mIntent = new Intent();
                        //是否有sd卡
                        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                            // Path saved by OnDownloadCompleted; the advert screen opens only if
                            // that file still exists.
                            String adverPath=SpManager.getInstance(ShowActivity.this).getString("adverPicName","");
                            File file=new File(adverPath);
                            //是否有广告页文件
                            if(file.exists()){
                                //有广告页
                                mIntent.setClass(ShowActivity.this, AdverActivity.class);
                            }else {
                                //没有广告页
                                mIntent.setClass(ShowActivity.this, HomeActivity.class);
                            }
                        }else {
                            //没有SD卡
                            mIntent.setClass(ShowActivity.this, HomeActivity.class);
                        }
                        // Finishing after startActivity keeps Back from returning to the splash.
                        ShowActivity.this.startActivity(mIntent);
                        ShowActivity.this.finish();
                    }
                }catch (Exception e) {
                    // Errors are printed and swallowed, leaving the splash open with no further
                    // jump.
                    System.out.print(e.getMessage());
                }
            }}, 2000);
    }

    /**
     * A null token removes every pending runnable and message, including a second queued jump.
     */
    @Override
    protected void onDestroy() {
        //退出启动页时取消尚未执行的跳转
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 运行时权限回调接口，处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results follow Constants.PERLIST order; an interrupted request gives an empty array, so
        // no branch runs.
        switch (requestCode) {
            case 1:
                // Result 0 alone is enough to start UmengOldClass.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //友盟统计
                    UmengOldClass.init(this);
                }
                // Results 1 and 2 must both be granted to fetch the advert; fewer than three
                // results skip it.
                if (grantResults.length > 2
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED&&
                        grantResults[2]==PackageManager.PERMISSION_GRANTED) {
                    //广告页面
                    initAdverPic();
                }
                // Five grants run all three branches and store isGranted; one denial leaves the
                // flag unset, so initPermission asks again when next called.
                if(grantResults.length > 4
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED&&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED&&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED&&
                        grantResults[3] == PackageManager.PERMISSION_GRANTED&&
                        grantResults[4] == PackageManager.PERMISSION_GRANTED){
                    //全部通过即不再询问
                    SpManager.getInstance(this).putBoolean("isGranted",true);
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    // 下载广告页的回调接口
    @Override
    public void OnDownloadStarted(long taskId) {
        // The started, paused, progress, finished, rebuild and connection-lost callbacks only log
        // the task id.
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
        // The int cast matches the int token addTask returned; saveAddress from that task's status
        // is taken as the file path.
        File file=new File(dm.singleDownloadStatus((int) taskId).saveAddress);
        if(file.exists()){
            // Saving the path lets StartMainActivity pick AdverActivity; initTags then runs the
            // category step again.
            SpManager.getInstance(this).putString("adverPicName",file.getPath());
            initTags();
        }else {
            CommonUtility.ShowNetdataErrorToast(this,"广告页");
        }
    }

    @Override
    public void connectionLost(long taskId) {
        Logger.d("connectionLost" + taskId);
    }
}
