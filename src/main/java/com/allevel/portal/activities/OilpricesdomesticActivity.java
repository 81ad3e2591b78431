/*
 * Displays the oilprices-domestic page inside the layout's WebView by handing the view and page
 * name to the base class's InitView without a custom client. UmengOldClass receives the resume and
 * pause events before the superclass does.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

//单页 国内成品油价格

public class OilpricesdomesticActivity extends BaseActivity {

    /**
     * Static, so it keeps the view of the last instance created.
     */
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oilpricesdomestic);


        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview,"oilprices-domestic",null);

    }

    @Override
    protected void onResume() {
        UmengOldClass.onResume(OilpricesdomesticActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        UmengOldClass.onPause(OilpricesdomesticActivity.this);
        super.onPause();
    }
}
