/*
 * Shows the service-fuelcard page in the layout's WebView by delegating setup to InitView with no
 * client, and reports resume and pause to UmengOldClass.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

public class ServicefuelcardActivity extends BaseActivity {

    /**
     * Points to the view from the most recent onCreate of this class.
     */
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicefuelcard);


        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview,"service-fuelcard",null);

    }

    @Override
    protected void onResume() {
        UmengOldClass.onResume(ServicefuelcardActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        UmengOldClass.onPause(ServicefuelcardActivity.this);
        super.onPause();
    }
}
