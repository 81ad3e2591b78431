/*
 * Hosts a bundled HTML page in a WebView with JavaScript and DOM storage enabled and page
 * navigation handled by BaseWebViewClient. Three bridge objects are registered before the page
 * loads, so its script can reach them as soon as it runs. The status bar is made transparent and
 * always switched to light mode. Resume and pause are reported to UmengOldClass.
 */
package com.allevel.portal.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseWebViewClient;
import com.allevel.portal.plugin.SinoWindow;
import com.allevel.portal.plugin.baiduNavi.SinoBaiduNavi;
import com.allevel.portal.plugin.location.SinoLocation;
import com.allevel.portal.util.StatusBarUtil;
import com.allevel.portal.util.UmengOldClass;

public class FujinjiayouzhanActivity extends Activity {

	private ProgressDialog dialog;
	public static WebView webview;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler();

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fujinjiayouzhan);
		webview = (WebView) findViewById(R.id.webView1);
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        webview.setWebViewClient(new BaseWebViewClient(this));

		SinoWindow sinoWindow = new SinoWindow(FujinjiayouzhanActivity.this);
		// The navigation and location bridges get the WebView and the shared handler, while the
		// window bridge gets only the activity.
		SinoBaiduNavi sinoBaiduNavi = new SinoBaiduNavi(FujinjiayouzhanActivity.this, webview, handler);
		SinoLocation sinoLocation = new SinoLocation(FujinjiayouzhanActivity.this, webview, handler);
		// The second argument is the global name page script uses to reach each object.
		webview.addJavascriptInterface(sinoWindow, "sinoWindow");
		webview.addJavascriptInterface(sinoBaiduNavi, "sinoBaiduNavi");
		webview.addJavascriptInterface(sinoLocation, "sinoLocation");

        String webUrl = "file:///android_asset/fujinjiayouzhan.html";
		//修改状态栏background
		StatusBarUtil.setStatusBarColor(FujinjiayouzhanActivity.this, Color.parseColor("#00000000"));
		//修改状态栏文字样式为黑色离子
		StatusBarUtil.StatusBarLightMode(FujinjiayouzhanActivity.this);

		// Loaded last, after the client and all three bridges are in place.
		webview.loadUrl(webUrl);
	}
	
	@Override
	protected void onResume() {
		UmengOldClass.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		UmengOldClass.onPause(this);
		super.onPause();
	}
	
}
