/*
 * Shows the service-hyfw page through InitView. Unlike the news and oil price screens, it passes a
 * BaseWebViewClient built on this activity instead of null.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.base.BaseWebViewClient;
import com.allevel.portal.util.UmengOldClass;

//单页 会议服务

public class ServicehyfwActivity extends BaseActivity {

    /**
     * Holds the view of the latest instance.
     */
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicehyfw);
        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview,"service-hyfw",new BaseWebViewClient(this));
    }

    @Override
    protected void onResume() {
        // UmengOldClass runs before the superclass in both lifecycle hooks.
        UmengOldClass.onResume(ServicehyfwActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        UmengOldClass.onPause(ServicehyfwActivity.this);
        super.onPause();
    }
}
