/*
 * Shows the news-detail-xwzc page in a WebView and coordinates it with the JZ video player
 * library. Each resume reloads through BaseWebView and releases every player, and the Back key is
 * offered to the player first.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;
import cn.jzvd.JZVideoPlayerStandard;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

/**
 * 资讯详情
 *
 */

public class NewsdetailxwzcActivity extends BaseActivity {

	public static WebView webview;

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newsdetailxwzc);
		

		webview = (WebView) findViewById(R.id.webView1);
		InitView(webview,"news-detail-xwzc",null);
		

	}

	@Override
	protected void onResume() {
		UmengOldClass.onResume(NewsdetailxwzcActivity.this);

		// BaseWebView.reload is called on every resume, including the first one straight after
		// onCreate.
		BaseWebView.reload();
		JZVideoPlayerStandard.releaseAllVideos();
		super.onResume();
	}

	@Override
	protected void onPause() {
		UmengOldClass.onPause(NewsdetailxwzcActivity.this);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// backPress returns true when the player consumed the key, for example by leaving full
		// screen; only otherwise does the normal back handling run.
		if (!JZVideoPlayerStandard.backPress()) {
			super.onBackPressed();
		}
	}
	
}
