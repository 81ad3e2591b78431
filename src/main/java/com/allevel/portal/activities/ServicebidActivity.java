/*
 * Displays the service-bid page. onCreate inflates the layout, finds webView1 and gives it to
 * InitView, and both lifecycle hooks call UmengOldClass before the superclass.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

public class ServicebidActivity extends BaseActivity {

    /**
     * Static, so its value outlives the activity until the next onCreate replaces it.
     */
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicebid);


        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview,"service-bid",null);

    }

    @Override
    protected void onResume() {
        UmengOldClass.onResume(ServicebidActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        UmengOldClass.onPause(ServicebidActivity.this);
        super.onPause();
    }
}
