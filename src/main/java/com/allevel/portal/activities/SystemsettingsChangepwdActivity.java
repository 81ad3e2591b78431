/*
 * Hosts the "systemsettings-changepwd" page: the layout's WebView is stored in a public static
 * field and set up by the base class's InitView with a null client.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;

public class SystemsettingsChangepwdActivity extends BaseActivity {
    public static WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemsettings_changepwd);
        webview=(WebView) findViewById(R.id.webView1);
        InitView(webview,"systemsettings-changepwd",null);
    }
}
