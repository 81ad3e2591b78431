/*
 * Loads the department list layout and passes its WebView with the key "departmentList" to the
 * inherited InitView. The static webview field holds the latest instance's view. UmengOldClass
 * hears of each resume and pause before the superclass call.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

public class DepartmentListActivity extends BaseActivity {
	public static WebView webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_department_list);
		webview = (WebView) findViewById(R.id.webView1);
		InitView(webview, "departmentList", null);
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
