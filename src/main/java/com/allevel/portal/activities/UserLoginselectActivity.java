/*
 * Shows the login method selection page. Its WebView is stored statically and passed to InitView
 * as "userLogin-select". Each resume and pause is first reported to UmengOldClass and then to the
 * superclass.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

/**
 * 登录方式选择页；SinoWindow.evaluateScript 以 "userLogin-select" 经 webview 和继承的 handler 调用本页脚本。
 */
public class UserLoginselectActivity extends BaseActivity {
    /**
     * Public static reference that other classes read; it always holds the newest instance's
     * WebView.
     */
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_loginselect);
        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview, "userLogin-select", null);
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
