package com.allevel.portal.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

/**
 * 本地页面用的WebChromeClient：js的alert以应用名称为标题弹出，不显示页面地址
 */
public class BaseWebChromeClient extends WebChromeClient {
    private Activity mActivity;

    public BaseWebChromeClient(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .show();
        return true;
    }
}
