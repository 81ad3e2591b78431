/*
 * Settings screen that configures its WebView directly instead of through a base class: JavaScript
 * and DOM storage on, password saving off, a SinoWindow object exposed to page scripts, the shared
 * web clients attached, and the bundled systemsettings.html asset loaded. The view is kept in a
 * public static field until this instance is destroyed.
 */
package com.allevel.portal.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseWebChromeClient;
import com.allevel.portal.base.BaseWebViewClient;
import com.allevel.portal.plugin.SinoWindow;
import com.allevel.portal.util.StatusBarUtil;
import com.allevel.portal.util.UmengOldClass;

public class SystemsettingsActivity extends AppCompatActivity {
    public static WebView webview = null;
    /**
     * Created when the class first loads, bound to the looper of that thread.
     */
    public static Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_settings);
        webview = (WebView) findViewById(R.id.webView1);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        //提供DOM的storage API接口
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        //添加自定义系统窗口js接口
        SinoWindow sinoWindow = new SinoWindow(this);
        // Page scripts reach the SinoWindow methods through the global name sinoWindow.
        webview.addJavascriptInterface(sinoWindow, "sinoWindow");
        webview.setWebViewClient(new BaseWebViewClient(this));
        webview.setWebChromeClient(new BaseWebChromeClient(this));
        String webUrl = "file:///android_asset/systemsettings.html";
        webview.loadUrl(webUrl);
        /********
         * 全屏 深色状态栏，文字恢复黑色
         */
        StatusBarUtil.setStatusBarColor(SystemsettingsActivity.this, Color.parseColor("#00000000"));
        StatusBarUtil.StatusBarLightMode(SystemsettingsActivity.this);
    }

    @Override
    protected void onResume() {
        UmengOldClass.onResume(this);
        super.onResume();
    }

    protected void onPause() {
        UmengOldClass.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Compared by identity so a newer instance that has already replaced the static is not
        // cleared.
        if (webview == findViewById(R.id.webView1)) webview = null; // 关闭后不再留住本窗口的视图
        super.onDestroy();
    }
}
