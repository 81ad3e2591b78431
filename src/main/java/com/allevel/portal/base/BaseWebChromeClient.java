/*
 * A WebChromeClient subclass that overrides nothing, so every callback keeps the platform's
 * default behaviour.
 */
package com.allevel.portal.base;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * 本地页面用的WebChromeClient
 */
public class BaseWebChromeClient extends WebChromeClient {

    public BaseWebChromeClient(Activity activity) {
    }
}
