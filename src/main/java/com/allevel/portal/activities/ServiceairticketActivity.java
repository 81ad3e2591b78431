/*
 * Loads the service-airticket page through the base class. The layout supplies webView1, which is
 * kept in a static field and passed to InitView with a null client.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

public class ServiceairticketActivity extends BaseActivity {

    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serviceairticket);


        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview,"service-airticket",null);

    }

    @Override
    protected void onResume() {
        // UmengOldClass sees the resume before super.onResume; onPause uses the same ordering.
        UmengOldClass.onResume(ServiceairticketActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        UmengOldClass.onPause(ServiceairticketActivity.this);
        super.onPause();
    }
}
