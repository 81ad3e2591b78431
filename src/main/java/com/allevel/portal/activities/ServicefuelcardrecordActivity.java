/*
 * Presents the service-fuelcard-record page through BaseActivity.InitView and forwards resume and
 * pause to UmengOldClass before the superclass handles them.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

public class ServicefuelcardrecordActivity extends BaseActivity {

    /**
     * This static field is replaced by every onCreate, so it reflects the newest instance even
     * after an older one is gone.
     */
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicefuelcardrecord);


        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview,"service-fuelcard-record",null);

    }

    @Override
    protected void onResume() {
        UmengOldClass.onResume(ServicefuelcardrecordActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        UmengOldClass.onPause(ServicefuelcardrecordActivity.this);
        super.onPause();
    }
}
