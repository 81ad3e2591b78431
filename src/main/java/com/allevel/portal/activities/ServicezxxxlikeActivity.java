/*
 * Hosts one web page, "service-zxxx-like": onCreate stores the layout's WebView in a public static
 * field, then hands it to the base class's InitView with no custom client.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

public class ServicezxxxlikeActivity extends BaseActivity {
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicezxxxlike);
        webview=(WebView) findViewById(R.id.webView1);
        InitView(webview,"service-zxxx-like",null);

    }

    @Override
    protected void onResume() {
        // Each lifecycle hook reports to UmengOldClass before calling the superclass.
        UmengOldClass.onResume(this);
        super.onResume();
    }
    protected void onPause() {
        UmengOldClass.onPause(this);
        super.onPause();
    }
}
