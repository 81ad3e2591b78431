/*
 * Lets a script running in the WebView start the QR code capture screen through open(), using the
 * context given at construction.
 */
package com.allevel.portal.plugin.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.allevel.portal.plugin.SinoBase;
import com.allevel.portal.plugin.scanner.google.zxing.activity.CaptureActivity;
import com.allevel.portal.plugin.scanner.utils.CommonUtil;

/**
 * Exposed to page scripts as the JavaScript bridge named by tagName; opens the QR code capture screen.
 */
public class SinoScanner extends SinoBase {

    public static final String tagName = "sinoScanner";
    private Context mContext;
    /**
     * Request code passed to startActivityForResult, so the host Activity can recognise the
     * capture result when it returns.
     */
    public static int REQUEST_CODE = 1;

    public SinoScanner(WebView webView, Handler handler, Context context) {
        super(webView, handler);
        // open() casts this context to Activity, so it must be one, or open() throws
        // ClassCastException.
        this.mContext = context;
    }

    @JavascriptInterface
    public void open() {
        if (CommonUtil.isCameraCanUse()) {
            Intent intent = new Intent(mContext, CaptureActivity.class);
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE);
        } else {
            // Camera unavailable: shows a short toast asking the user to enable camera permission.
            Toast.makeText(mContext, "请打开此应用的摄像头权限！", Toast.LENGTH_SHORT).show();
        }
    }
}
