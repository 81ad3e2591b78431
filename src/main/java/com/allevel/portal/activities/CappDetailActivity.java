/*
 * Shows a web page whose address and look come from a JSON string: the jsonStr extra when present,
 * otherwise one assembled by jsonOf from separate extras. onCreate reads that JSON into string
 * fields. InitUI then wires the views, configures the WebView, exposes the bridge objects to page
 * scripts, installs the chrome and web clients, loads httpurl, and styles the bars from
 * navigationColor, navigationType and shareState. Links are routed to the dialer, messaging, this
 * view or an outside app, and Back walks web history before closing. The static webview field is
 * shared by all instances: InitUI and onResume point it at this window's view, and onDestroy
 * clears it only while it still does.
 */
package com.allevel.portal.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.allevel.wmh.cnpc.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.allevel.portal.plugin.SinoDownLoad;
import com.allevel.portal.plugin.SinoGetApp;
import com.allevel.portal.plugin.SinoImageBrowser;
import com.allevel.portal.plugin.SinoUmeng;
import com.allevel.portal.plugin.SinoVideo;
import com.allevel.portal.plugin.SinoWindow;
import com.allevel.portal.plugin.location.SinoLocation;
import com.allevel.portal.plugin.petro.SinoPetro;
import com.allevel.portal.plugin.wxPay.SinoWeChat;
import com.allevel.portal.util.JsonUtils;
import com.allevel.portal.util.LogUtils;
import com.allevel.portal.util.StatusBarUtil;
import com.allevel.portal.util.UmengOldClass;
import com.allevel.portal.widget.swipeback.SwipeBackActivity;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CappDetailActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Static, so it holds the view of whichever instance last ran InitUI or onResume; onDestroy
     * clears it only when it still points at this window's view.
     */
    public static WebView webview;
    private TextView txtWebClose;
    private ImageView imgBackBottom;
    private ImageView imgBackTop;
    private ImageView imgShare;
    private ImageView news_detail_loading;
    private TextView txtTitle;

    /**
     * Bars shown or hidden by navigationType in InitUI.
     */
    RelativeLayout rlBottom;
    RelativeLayout rlTop;
    /**
     * Share popup from the latest showPopwindow call; the cancel button dismisses it.
     */
    PopupWindow window;

    /**
     * Page settings read in onCreate with optString, so each is a string, empty when its key is
     * missing, and InitUI can call string methods on them.
     */
    String newsId;
    String title;
    String httpurl;
    String shareNot;
    String shareImgUrl;
    String animationID ;
    String animDuration ;
    String statusBarStyle ;
    String statusBarHidden ;
    String navigationColor;
    String navigationType;
    String likeState;
    String collectState;
    String shareState;


    /**
     * Made on the main thread and handed to each bridge object and to SinoUmeng.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capp_detail);
        // The launching Intent must carry extras; with none, bundle is null and containsKey
        // throws.
        Bundle bundle = this.getIntent().getExtras();
        // A full jsonStr extra, as AdverActivity sends, wins; otherwise jsonOf builds one from
        // separate extras.
        String jsonStr = bundle.containsKey("jsonStr") ? bundle.getString("jsonStr") : jsonOf(bundle);
        try {
            // 缺少的键取空串，后面的键照读
            JSONObject json = new JSONObject(jsonStr);
            newsId = json.optString("newsId");
            title = json.optString("title");
            httpurl = json.optString("httpurl");
            shareNot = json.optString("shareNot");
            shareImgUrl = json.optString("shareImgUrl");
            animationID = json.optString("animationID");
            animDuration = json.optString("animDuration");
            statusBarStyle = json.optString("statusBarStyle");
            statusBarHidden = json.optString("statusBarHidden");
            navigationColor = json.optString("navigationColor");
            navigationType = json.optString("navigationType");
            likeState = json.optString("likeState");
            collectState = json.optString("collectState");
            shareState = json.optString("shareState");
        }catch (JSONException e) {
            LogUtils.i("openHttpShare2", e.getMessage());
            e.printStackTrace();
            finish();
            return;
        }
        InitUI();
    }

    /**
     * openHttpShare 十参数形式逐项传值：拼成本页读取的 jsonStr
     */
    private static String jsonOf(Bundle extras) {
        // Each pair maps a JSON key to its extra name; for example, the extra url becomes httpurl
        // and toolBarColor becomes navigationColor.
        String[][] keys = {{"newsId", "newsId"}, {"title", "title"}, {"httpurl", "url"},
                {"shareNot", "shareNot"}, {"shareImgUrl", "shareImgUrl"}, {"animationID", "animationID"},
                {"animDuration", "animDuration"}, {"statusBarStyle", "statuBarColor"},
                {"statusBarHidden", "isStatusBarHidden"}, {"navigationColor", "toolBarColor"}};
        JSONObject json = new JSONObject();
        try {
            for (String[] key : keys) {
                // getString with a default gives an empty string when the extra is absent or null.
                json.put(key[0], extras.getString(key[1], ""));
            }
            // An empty navigationType matches none of the branches in InitUI, so both bars keep
            // their layout visibility; shareState 1 keeps the share icon.
            json.put("navigationType", "");
            json.put("likeState", "0");
            json.put("collectState", "0");
            json.put("shareState", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 初始化控件及视图
     */
    private void InitUI() {
        // Assigns the shared static field to this instance's view.
        webview = (WebView) findViewById(R.id.webView1);
        txtWebClose = (TextView) findViewById(R.id.txtWebClose);
        imgBackBottom = (ImageView) findViewById(R.id.imgBackBottom);
        imgBackTop = (ImageView) findViewById(R.id.imgBackTop);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        news_detail_loading = (ImageView) findViewById(R.id.news_detail_loading);
        txtTitle = (TextView) findViewById(R.id.txtTitle);

        // 为控件设定点击事件监听
        imgBackBottom.setOnClickListener(this);
        // Each listener is this activity; onClick sorts the taps by view id.
        imgShare.setOnClickListener(this);
        imgBackTop.setOnClickListener(this);
        txtWebClose.setOnClickListener(this);

        // 设定WebSetting各种属性
        WebSettings webSettings = webview.getSettings();
        // JavaScript must be on for the bridges below and for the sinoOnload hook; DOM storage
        // lets pages use localStorage.
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //设置显示缩放按钮
        webSettings.setBuiltInZoomControls(false);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        //设置布局，会引起WebView重新布局(重绘)
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //允许访问内容提供者
        webSettings.setAllowContentAccess(true);
        // 文件页面不得访问其他来源
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        // With this and the universal-access setting both off, scripts in a file page cannot read
        // other files or other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);

        // setMixedContentMode exists only from API 21; never-allow means an HTTPS page will not
        // load HTTP subresources.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        /**js相互调用**/
        SinoWindow sinoWindow = new SinoWindow(this);
        SinoGetApp sinoGetApp = new SinoGetApp(this,handler);
        SinoWeChat sinoWeChat = new SinoWeChat(this, webview ,handler);
        SinoPetro sinoPetro = new SinoPetro(this, webview, handler);
        SinoDownLoad sinoDownLoad = new SinoDownLoad(this, webview, handler);
        SinoLocation sinoLocation = new SinoLocation(this, webview ,handler);
        SinoVideo sinoVideo = new SinoVideo(this, webview ,handler);
        SinoUmeng sinoUmeng = new SinoUmeng(this , webview ,handler);
        SinoImageBrowser sinoImgBrowser = new SinoImageBrowser(this  , webview ,handler);
        // Each object is exposed to page scripts under the quoted name. They are added before
        // loadUrl below because a new interface only becomes visible on the next page load. Most
        // take this activity, the web view and the shared handler; SinoWindow takes only the
        // activity, and SinoGetApp takes no view.
        webview.addJavascriptInterface(sinoWindow, "sinoWindow");
        webview.addJavascriptInterface(sinoGetApp,"sinoGetApp");
        webview.addJavascriptInterface(sinoWeChat, "sinoWeChat");
        webview.addJavascriptInterface(sinoPetro,"sinoPetro");
        webview.addJavascriptInterface(sinoDownLoad,"sinoDownLoad");
        webview.addJavascriptInterface(sinoLocation,"sinoLocation");
        webview.addJavascriptInterface(sinoVideo,"sinoVideo");
        webview.addJavascriptInterface(sinoUmeng,"sinoUmeng");
        webview.addJavascriptInterface(sinoImgBrowser,"sinoImageBrowser");

        webview.setWebChromeClient( new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The received page title is not copied into txtTitle.
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Every update below 100 shows the loading image and starts the Glide load of
                // R.drawable.init again; 100 hides it.
                if (newProgress == 100) {
                    //网页加载完成
                    if (news_detail_loading != null) {
                        news_detail_loading.setVisibility(View.GONE);
                    }
                } else {
                    //加载中
                    if (news_detail_loading != null) {
                        news_detail_loading.setVisibility(View.VISIBLE);
                        // Off the main thread, the image is made visible but no Glide load starts.
                        if (Util.isOnMainThread()) {
                            try {
                                Glide.with(CappDetailActivity.this)
                                        .load(R.drawable.init)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(news_detail_loading);
                            } catch (Exception ex) {
                                // Any exception from the load is logged so it does not break the
                                // progress callback.
                                Logger.e(ex.getMessage());
                            }
                        }
                    }
                }
            }
        });

        // 设定WebViewClient，使得该WebView拥有WebViewClient的事件处理的控制逻辑
        // 这样该WebView对象自身处理事件，而非调用系统的Web浏览器进行处理
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.i("openHttpShare","2--"+url);
// 移除系统自带的js接口
                view.removeJavascriptInterface("searchBoxJavaBridge_");
                view.removeJavascriptInterface("accessibility");
                view.removeJavascriptInterface("accessibilityTraversal");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
// html loading 完成后调用js
                String js = "javascript:if(window.sinoOnload){window.sinoOnload();}";
                // Runs the page's window.sinoOnload hook, if defined, after every finished load,
                // including in-site navigations.
                view.loadUrl(js);
                LogUtils.i("openHttpShare","3--"+url);
                // Tests history on the static field rather than on view.
                if (webview.canGoBack()) {
// 如果可以后退，就显示文字
                    findViewById(R.id.txtWebClose).setVisibility(View.VISIBLE);
                } else {
// 不能后退就隐藏
                    findViewById(R.id.txtWebClose).setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returns true below, so the WebView never follows a link on its own;
                // schemes other than tel, sms, http and https are dropped.
                LogUtils.i("openHttpShare","1--"+url);
                if (url.startsWith("tel:")) {

                    int permission = ActivityCompat.checkSelfPermission(CappDetailActivity.this, "android.permission.CALL_PHONE");

                    // With CALL_PHONE granted, ACTION_DIAL opens the dialer with the number filled
                    // in; otherwise the permission is requested with code 1 and this tap does
                    // nothing more.
                    if (permission == PackageManager.PERMISSION_GRANTED) {

                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse(url);
                        intent.setData(data);

                        startActivity(intent);

                    } else {

                        String[] PERMISSIONS_CALL = {
                                "android.permission.CALL_PHONE"
                        };
                        ActivityCompat.requestPermissions(CappDetailActivity.this, PERMISSIONS_CALL, 1);
                    }

                } else if (url.startsWith("sms:")) {
                    // For "sms:12345", split gives ["sms","12345"] and the intent targets
                    // smsto:12345; a bare "sms:" splits to one element and is ignored.
                    String[] phone = url.split(":");
                    if (phone.length > 1) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO,
                                Uri.parse("smsto:" + phone[1]));
                        startActivity(intent);
                    }
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // 本站链接在本页打开，外站交给浏览器，不带本页的 js 接口
                    if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(httpurl).getHost())) {
                        // Hosts are compared with TextUtils.equals, which treats two nulls as
                        // equal; scheme and port are ignored, so an http link to the host of an
                        // https httpurl stays here.
                        view.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
                return true;
            }
        });

        // Loaded after the clients and bridges are set, so the first page already gets them.
        webview.loadUrl(httpurl);
        LogUtils.i("openHttpShare",httpurl);
        //初始化控件视图
        if(navigationColor.contentEquals("red")){
            // Red and blue give a coloured bar with white close text and a white back arrow; any
            // other value, including empty, gives a white bar with black text and status bar light
            // mode.
            findViewById(R.id.rlTop).setBackgroundResource(R.color.capp_top_tool_bar_red);
            findViewById(R.id.view_line).setBackgroundResource(R.color.capp_top_tool_bar_red);
            txtWebClose.setTextColor(getResources().getColor(R.color.white));
            StatusBarUtil.setWindowStatusBarColor(this, R.color.capp_top_tool_bar_red);
            imgBackTop.setImageDrawable(getResources().getDrawable(R.drawable.back_btn_white));
        }else if(navigationColor.contentEquals("blue")){
            findViewById(R.id.rlTop).setBackgroundResource(R.color.capp_top_tool_bar_blue);
            findViewById(R.id.view_line).setBackgroundResource(R.color.capp_top_tool_bar_blue);
            txtWebClose.setTextColor(getResources().getColor(R.color.white));
            StatusBarUtil.setWindowStatusBarColor(this, R.color.capp_top_tool_bar_blue);
            imgBackTop.setImageDrawable(getResources().getDrawable(R.drawable.back_btn_white));
        } else{
            findViewById(R.id.rlTop).setBackgroundResource(R.color.white);
            findViewById(R.id.view_line).setBackgroundResource(R.color.white);
            txtWebClose.setTextColor(getResources().getColor(R.color.black));
            StatusBarUtil.setWindowStatusBarColor(this, R.color.white);
            StatusBarUtil.StatusBarLightMode(this);
            imgBackTop.setImageDrawable(getResources().getDrawable(R.drawable.back_btn));
        }

        rlBottom = (RelativeLayout) findViewById(R.id.rlBottom);
        rlTop = (RelativeLayout) findViewById(R.id.rlTop);
        // 0 hides both bars, 1 shows only the bottom one, and 2 only the top one; any other value,
        // such as the empty string from jsonOf, leaves the layout's visibility.
        if(navigationType.equalsIgnoreCase("0")){
            rlTop.setVisibility(View.GONE);
            rlBottom.setVisibility(View.GONE);
        }else if(navigationType.equalsIgnoreCase("1")){
            rlTop.setVisibility(View.GONE);
            rlBottom.setVisibility(View.VISIBLE);
        }else if(navigationType.equalsIgnoreCase("2")){
            rlTop.setVisibility(View.VISIBLE);
            rlBottom.setVisibility(View.GONE);
        }

        // Only "0" hides the share icon; both jsonOf and AdverActivity send 1.
        if(shareState.contentEquals("0")){
            imgShare.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Both back buttons step back through web history and close the activity only when there
        // is none; txtWebClose closes at once.
        switch (v.getId()) {
            case R.id.imgBackBottom:
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    this.finish();
                }
                break;
            case R.id.imgBackTop:
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    this.finish();
                }
                break;
            case R.id.imgShare:
                showPopwindow();
                break;
            case R.id.txtWebClose:
                this.finish();
                break;
        }
    }

    /**
     * Builds a fresh popup on each tap and keeps it in window for the cancel button; the share
     * buttons do not dismiss it.
     */
    private void showPopwindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// 引入窗口配置文件
        View view = inflater.inflate(R.layout.activity_news_share, null);
// 创建PopupWindow对象
        window = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
// 设置可获得焦点
        window.setFocusable(true);
// 设置动画效果
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Shown full width at the bottom edge of the window that holds imgShare.
        window.showAtLocation(findViewById(R.id.imgShare),
                Gravity.BOTTOM, 0, 0);


        view.findViewById(R.id.WEIXIN_CIRCLE).setOnClickListener(shareClickListener);
        view.findViewById(R.id.WEIXIN).setOnClickListener(shareClickListener);
        view.findViewById(R.id.QQ).setOnClickListener(shareClickListener);
        view.findViewById(R.id.QZONE).setOnClickListener(shareClickListener);
        view.findViewById(R.id.SMS).setOnClickListener(shareClickListener);
        view.findViewById(R.id.EMAIL).setOnClickListener(shareClickListener);
        view.findViewById(R.id.COPY).setOnClickListener(shareClickListener);
        view.findViewById(R.id.cancle).setOnClickListener(shareClickListener);
    }

    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tap makes a new SinoUmeng with no web view; the first argument below separates
            // WEIXIN_CIRCLE from WEIXIN and QZONE from QQ.
            SinoUmeng sinoUmeng = new SinoUmeng(CappDetailActivity.this, null, handler);

            switch (v.getId()) {
                case R.id.WEIXIN_CIRCLE:
                    sinoUmeng.shareToWeiXinLinkContent(1,title, httpurl , title , shareImgUrl);
                    break;
                case R.id.WEIXIN:
                    sinoUmeng.shareToWeiXinLinkContent(0,title, httpurl , title , shareImgUrl);
                    break;
                case R.id.QQ:
                    sinoUmeng.shareToQQImageTextContent(0, title ,httpurl,title , shareImgUrl);
                    break;
                case R.id.QZONE:
                    sinoUmeng.shareToQQImageTextContent(1, title ,httpurl,title , shareImgUrl);
                    break;
                case R.id.EMAIL:
                    // Email, SMS and copy send plain text: the title, a space, then the URL.
                    sinoUmeng.shareToEmail(title+" "+httpurl);
                    break;
                case R.id.SMS:
                    sinoUmeng.shareToSMS(title+" "+httpurl);
                    break;
                case R.id.COPY:
                    sinoUmeng.shareToClipboard(title+" "+httpurl);
                    break;
                case R.id.cancle:
                    window.dismiss();
                    break;
            }
        }

    };



    @Override
    protected void onResume() {
        UmengOldClass.onResume(this);
        // Another instance's InitUI or onResume may have moved the static field; this points it
        // back at this view while this window is in front.
        webview = (WebView) findViewById(R.id.webView1); // 返回本页时指回本页的视图
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        UmengOldClass.onPause(this);
        // The page is loaded again each time this window is paused, for example when the dialer or
        // a share app opens.
        webview.reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compared against this window's own view, so a view set by a newer instance is kept.
        if (webview == findViewById(R.id.webView1)) webview = null; // 关闭后不再留住本窗口的视图
    }

    //拦截后退按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no web history left, the default handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
// 表示按返回键 时的操作
            webview.goBack(); // 后退
            return true;    // 已处理
        }
        return super.onKeyDown(keyCode, event);

    }
}
