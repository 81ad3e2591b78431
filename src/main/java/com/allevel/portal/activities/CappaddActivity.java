/*
 * Loads the cappadd layout and passes its WebView with the key "capp-add" to the inherited
 * InitView. Each new instance overwrites the static webview field. onResume and onPause report to
 * UmengOldClass before the superclass call.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

public class CappaddActivity extends BaseActivity {
	public static WebView webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cappadd);
		webview = (WebView) findViewById(R.id.webView1);
		InitView(webview, "capp-add", null);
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
