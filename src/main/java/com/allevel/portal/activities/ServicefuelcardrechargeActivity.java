/*
 * Hosts the service-fuelcard-recharge page. The WebView found in the layout is stored statically
 * and passed, along with the page name and a null client, to InitView.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

public class ServicefuelcardrechargeActivity extends BaseActivity {

    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicefuelcardrecharge);


        // findViewById finds webView1 only because setContentView ran first; before that call the
        // lookup yields null.
        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview,"service-fuelcard-recharge",null);

    }

    @Override
    protected void onResume() {
        UmengOldClass.onResume(ServicefuelcardrechargeActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        UmengOldClass.onPause(ServicefuelcardrechargeActivity.this);
        super.onPause();
    }
}
