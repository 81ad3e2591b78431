/*
 * Hosts the service-airticket-result page in a WebView prepared by BaseActivity.InitView, with
 * UmengOldClass notified on every resume and pause.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

public class ServiceairticketresultActivity extends BaseActivity {

    /**
     * Reassigned in each onCreate; it refers to the view of whichever instance was created last.
     */
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serviceairticketresult);


        webview = (WebView) findViewById(R.id.webView1);
        // The third argument is null here, whereas the service-hyfw screens pass a
        // BaseWebViewClient.
        InitView(webview,"service-airticket-result",null);

    }

    @Override
    protected void onResume() {
        UmengOldClass.onResume(ServiceairticketresultActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        UmengOldClass.onPause(ServiceairticketresultActivity.this);
        super.onPause();
    }
}
