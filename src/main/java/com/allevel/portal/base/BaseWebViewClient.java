/*
 * Handles page events for web views. On each page start it removes three named JavaScript
 * interfaces, and on each finish it calls the page's sinoOnload hook if one is defined. It
 * intercepts every link: tel:, sms:, http: and https: URLs are sent to other apps through the
 * stored Activity, and the WebView itself never follows a link.
 */
package com.allevel.portal.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevel.portal.util.LogUtils;

/**
 * 网页窗口通用的WebViewClient：拨号、短信交给系统，http(s)外站链接交给浏览器（不带本页的js接口），页面加载完成后调用sinoOnload
 */
public class BaseWebViewClient extends WebViewClient {
    /**
     * Used to start intents and to check and request the call permission.
     */
    private Activity mActivity;

    public BaseWebViewClient(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtils.i("BaseWebViewClient", "start--" + url);
        // 移除系统自带的js接口
        view.removeJavascriptInterface("searchBoxJavaBridge_");
        view.removeJavascriptInterface("accessibility");
        view.removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // html loading 完成后调用js
        view.loadUrl("javascript:if(window.sinoOnload){window.sinoOnload();}");
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The dialer opens only when CALL_PHONE is granted. Otherwise the permission is requested
        // with request code 1 and this tap does nothing, so the user has to tap the link again.
        if (url.startsWith("tel:")) {
            int permission = ActivityCompat.checkSelfPermission(mActivity, "android.permission.CALL_PHONE");
            if (permission == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                mActivity.startActivity(intent);
            } else {
                String[] PERMISSIONS_CALL = {
                        "android.permission.CALL_PHONE"
                };
                ActivityCompat.requestPermissions(mActivity, PERMISSIONS_CALL, 1);
            }
        } else if (url.startsWith("sms:")) {
            // Splits on ':' and keeps the second part. For example, sms:123 becomes smsto:123,
            // text after a second colon is dropped, and a bare "sms:" opens nothing.
            String[] phone = url.split(":");
            if (phone.length > 1) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone[1]));
                mActivity.startActivity(intent);
            }
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            // External web pages open in another app through ACTION_VIEW rather than in this
            // WebView.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        // Returning true for every URL stops the WebView from navigating on a link, and links with
        // any other scheme are ignored.
        return true;
    }
}
