/*
 * Shows one web page in a WebView under a toolbar styled from string extras. onCreate stores the
 * extras in fields before InitUI runs, because InitUI reads them. InitUI styles the bar,
 * configures the WebView, wires the back and close controls, installs the chrome and page clients
 * and then loads the url extra. The chrome client drives a loading image from load progress, and
 * the page client routes tel:, sms: and web links.
 */
package com.allevel.portal.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.allevel.wmh.cnpc.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.allevel.portal.util.StatusBarUtil;
import com.orhanobut.logger.Logger;

public class CappDetailTopBarActivity extends AppCompatActivity {
	private ImageView imgBack;
	String newsId;
	String newsTitle;
	String newsDetailUrl;
	String content;
	String imgUrl;
	String animationID;

	String animDuration;
	String statuBarColor;
	String isStatusBarHidden;
	String toolBarColor;

	private TextView txtWebClose;
	private TextView txtTitle;
	public static WebView webview;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler();

	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capp_detail_top_bar);
		// getExtras must return a bundle here, and the three style extras below must be present,
		// since contentEquals is called on each of them.
		Bundle extras = getIntent().getExtras();
		newsId = extras.getString("newsId");
		newsTitle = extras.getString("title");
		newsDetailUrl = extras.getString("url");
		content = extras.getString("shareNot");
		imgUrl = extras.getString("shareImgUrl");
		animationID = extras.getString("animationID");
		animDuration = extras.getString("animDuration");

		statuBarColor = extras.getString("statuBarColor");
		isStatusBarHidden = extras.getString("isStatusBarHidden");
		toolBarColor = extras.getString("toolBarColor");
		InitUI();
		//修改状态栏background
		StatusBarUtil.setStatusBarColor(CappDetailTopBarActivity.this, Color.parseColor("#00000000"));
		//修改状态栏文字样式为黑色离子
		if(statuBarColor.contentEquals("black")){
			StatusBarUtil.StatusBarLightMode(CappDetailTopBarActivity.this);
		}
    }

	private void InitUI() {
		txtWebClose = (TextView) findViewById(R.id.txtWebClose);
		txtWebClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.txtTitle = (TextView) findViewById(R.id.txtTitle);

		// Only the exact string "true" hides the rl bar; any other value shows it.
		if(isStatusBarHidden.contentEquals("true")){
			findViewById(R.id.rl).setVisibility(View.GONE);
		}else{
			findViewById(R.id.rl).setVisibility(View.VISIBLE);
		}
		// Red and blue bars both get a white close label; any other value, such as "green", falls
		// through to a white bar with black text. The view_line view always takes the bar's color.
		if(toolBarColor.contentEquals("red")){
			findViewById(R.id.rl).setBackgroundResource(R.color.capp_top_tool_bar_red);
			findViewById(R.id.view_line).setBackgroundResource(R.color.capp_top_tool_bar_red);
			txtWebClose.setTextColor(getResources().getColor(R.color.white));
		}else if (toolBarColor.contentEquals("blue")) {
			findViewById(R.id.rl).setBackgroundResource(R.color.capp_top_tool_bar_blue);
			findViewById(R.id.view_line).setBackgroundResource(R.color.capp_top_tool_bar_blue);
			txtWebClose.setTextColor(getResources().getColor(R.color.white));
		}else{
			findViewById(R.id.rl).setBackgroundResource(R.color.white);
			findViewById(R.id.view_line).setBackgroundResource(R.color.white);
			txtWebClose.setTextColor(getResources().getColor(R.color.black));
		}


		// Held in a static field, so the last created instance replaces it; cleared when this
		// activity is destroyed.
		webview = (WebView) findViewById(R.id.webView1);
		imgBack = (ImageView) findViewById(R.id.imgBackBottom);

		WebSettings settings = webview.getSettings();
        settings.setDomStorageEnabled(true);

        settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false);
		// Wide viewport together with overview mode lays the page out at its own width and zooms
		// out to fit the screen; pinch zoom is allowed but the on-screen zoom buttons are off.
		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);//设置webView以宽视图显示网页的大小

		// A cached copy is used even when it has expired; the network is used only when no cached
		// copy exists.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setSavePassword(false);
		
		// Back steps through the WebView history first and leaves the activity only when there is
		// none.
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					finish();
				}
			}
		});

		final ImageView imageView= (ImageView) findViewById(R.id.news_detail_loading);
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Until progress reaches 100 the loading image stays visible and Glide reloads the
				// init drawable on each update; Glide is called only on the main thread, and its
				// exceptions are logged, not thrown.
				if (newProgress == 100){
					if (imageView != null) {
						imageView.setVisibility(View.GONE);
					}
				} else{
					if (imageView != null){
						imageView.setVisibility(View.VISIBLE);
						if (Util.isOnMainThread()) {
							try {
								Glide.with(CappDetailTopBarActivity.this).load(R.drawable.init).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
							} catch (Exception err) {
								Logger.e(err.getMessage());
							}
						}
					}
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});


		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// Removed at every page start so that page script finds no object under these
				// three names.
				view.removeJavascriptInterface("searchBoxJavaBridge_");
				view.removeJavascriptInterface("accessibility");
				view.removeJavascriptInterface("accessibilityTraversal");

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Calls the page's sinoOnload function after each load, only if the page defines
				// one.
				view.loadUrl("javascript:if(window.sinoOnload){window.sinoOnload();}");
				// The close label is shown once there is history to go back to; nothing here hides
				// it again.
				if (webview.canGoBack()) {

					findViewById(R.id.txtWebClose).setVisibility(View.VISIBLE);
				}

				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// A dial link opens the dialer with the number, so the user places the call; without
				// CALL_PHONE it only asks for the permission and the click is dropped.
				if (url.startsWith("tel:")) {
					//判断是否具有此权限，如果有则直接拨打电话，没有权限则申请
					int permission = ActivityCompat.checkSelfPermission(
							CappDetailTopBarActivity.this, "android.permission.CALL_PHONE");
					if (permission == PackageManager.PERMISSION_GRANTED) {
						Intent intent = new Intent(Intent.ACTION_DIAL);
						Uri data = Uri.parse(url);
						intent.setData(data);
						CappDetailTopBarActivity.this.startActivity(intent);
					} else {//申请权限
						String[] PERMISSIONS_CALL = {"android.permission.CALL_PHONE"};
						ActivityCompat.requestPermissions(CappDetailTopBarActivity.this, PERMISSIONS_CALL, 1);
					}
					return true;
				}

				// The number is the text after the first colon: "sms:12345" opens a message to
				// smsto:12345, and "sms:12345:hi" still yields 12345. A bare "sms:" splits into
				// one piece, so nothing opens.
				if (url.startsWith("sms:")) {
					String[] result = url.split(":");
					if (result.length > 1) {
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + result[1]));
						CappDetailTopBarActivity.this.startActivity(intent);
					}
					return true;
				}
				// Web links load in this same WebView; any other scheme is consumed by returning
				// true and opens nothing.
				if (url.startsWith("http:") || url.startsWith("https:")) {
					view.loadUrl(url);
				}
				return true;
			}
		});
		webview.loadUrl(newsDetailUrl);

	}

	/**
	 * Cuts text longer than 10 characters to its first 10 plus six dots, so "abcdefghijkl" becomes
	 * "abcdefghij......"; a 10-character string comes back unchanged. The argument must be
	 * non-null.
	 */
	public String getString(String str) {
		String truncated;
		if(str.length()>10){
			truncated=str.substring(0, 10)+"......";
		}else{
			truncated=str;
		}
		return truncated;
	}
	

	@Override
	protected void onDestroy() {
		// The identity check clears the static field only when it still holds this instance's
		// view, so a newer instance's WebView is kept.
		if (webview == findViewById(R.id.webView1)) webview = null; // 关闭后不再留住本窗口的视图
		super.onDestroy();
	}
}
