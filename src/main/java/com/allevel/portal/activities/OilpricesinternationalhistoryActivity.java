/*
 * Shows the oilprices-international-history page in a WebView set up through BaseActivity.InitView
 * with a null client, and reports the resume and pause transitions to UmengOldClass.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

//单页 国外原油价格 -历史数据

public class OilpricesinternationalhistoryActivity extends BaseActivity {

    /**
     * Public and static, so it can be reached without an activity reference; it holds the view
     * from the newest onCreate.
     */
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oilpricesinternationalhistory);


        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview,"oilprices-international-history",null);

    }

    @Override
    protected void onResume() {
        UmengOldClass.onResume(OilpricesinternationalhistoryActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        UmengOldClass.onPause(OilpricesinternationalhistoryActivity.this);
        super.onPause();
    }
}
