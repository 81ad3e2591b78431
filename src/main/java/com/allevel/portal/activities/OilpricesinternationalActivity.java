/*
 * Presents the oilprices-international page. onCreate must call setContentView before findViewById
 * so that webView1 exists, then hands the view to InitView.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

///单页 国际原油价格

public class OilpricesinternationalActivity extends BaseActivity {

    /**
     * Each onCreate reassigns this static field, so other classes reading it see the latest
     * instance's WebView.
     */
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oilpricesinternational);


        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview,"oilprices-international",null);

    }

    @Override
    protected void onResume() {
        // UmengOldClass is called first, then the superclass; onPause keeps the same order.
        UmengOldClass.onResume(OilpricesinternationalActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        UmengOldClass.onPause(OilpricesinternationalActivity.this);
        super.onPause();
    }
}
