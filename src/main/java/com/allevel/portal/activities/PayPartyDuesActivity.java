/*
 * Shows the payPartyDues page by handing the layout's WebView to InitView. Unlike the neighbouring
 * screens it overrides neither onResume nor onPause, so no UmengOldClass calls happen here.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;

//单页 缴纳党费

public class PayPartyDuesActivity extends BaseActivity {

    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_party_dues);


        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview,"payPartyDues",null);

    }

}
