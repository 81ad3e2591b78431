/*
 * Shows the app detail page. onCreate inflates the layout, stores its WebView in a static field
 * and passes it to InitView with the page name "app-detail". UmengOldClass is notified before each
 * super.onResume and super.onPause.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

/**
 * 应用详情页；页面读取调用方存入 SpManager 的 "appID"。
 */
public class AppdetailActivity extends BaseActivity {
    /**
     * Public and static, so it holds the WebView of whichever instance was created last.
     */
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appdetail);
        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview, "app-detail", null);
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
