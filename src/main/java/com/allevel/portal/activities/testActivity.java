/*
 * Hosts the test page. Its WebView is kept in a static field and set up by InitView with the page
 * name "test". UmengOldClass is called before super on resume and pause.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

/**
 * 测试页；SinoWindow.cutPic 把本页 webview 截图保存。
 */
public class testActivity extends BaseActivity {
    /**
     * Public static, so it refers to the WebView of the newest instance.
     */
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview, "test", null);
    }
    @Override
    protected void onResume() {
        UmengOldClass.onResume(this);
        super.onResume();
    }
    @Override
    protected void onPause() {
        UmengOldClass.onPause(this);
        super.onPause();
    }
}
