/*
 * Turns a callback name and arguments into a "javascript:" URL that calls that page function only
 * if it is defined. The script is handed to the WebView through the handler. For example,
 * jsCallback("cb", 1, 0, "x") loads javascript:if(cb){cb(1,0,x)}, with SCRIPT_TAIL closing both
 * the call and the if block.
 */
package com.allevel.portal.plugin;

import android.os.Handler;
import android.webkit.WebView;

/**
 * 基础通信类
 */
public class SinoBase {

	// javascript 脚本头
	public static final String SCRIPT_HEADER = "javascript:"; // 头部脚本

	// javascript 脚本尾
	public static final String SCRIPT_TAIL = ")}"; // 尾部脚本

	private WebView webView;

	private Handler handler;

	public SinoBase(WebView webView, Handler handler) {
		this.webView = webView;
		this.handler = handler;
	}

	public SinoBase(WebView webView) {
		this.webView = webView;
	}

	public final void jsCallback(final String inCallbackName, final int inOpCode, final int inDataType, final String inData) {
		if (null != webView) {
            final String js = SCRIPT_HEADER + "if(" + inCallbackName + "){" + inCallbackName + "(" + inOpCode + "," + inDataType + "," + inData + SCRIPT_TAIL;
			// loadUrl runs on the thread of the handler's looper rather than the caller's thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl(js);
				}
			});

		}
	}

	public final void jsCallback(final String inCallbackName, final int inOpCode, final int inDataType, final int inData) {

		// The int payload is wrapped in quotes, so jsCallback("cb", 2, 1, 5) loads
		// javascript:if(cb){cb(2,1,'5')}.
		final String js = SCRIPT_HEADER + "if(" + inCallbackName + "){" + inCallbackName + "(" + inOpCode + "," + inDataType + ",'" + inData + "'" + SCRIPT_TAIL;
		handler.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(js);
			}
		});

	}
	public final void jsCallback(final String inCallbackName, final String inData) {

		// inData goes inside a quoted script string, so backslashes, quotes and line breaks are escaped.
		final String js = SCRIPT_HEADER + "if(" + inCallbackName + "){" + inCallbackName + "('" + String.valueOf(inData).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r") + "'" + SCRIPT_TAIL;
		handler.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(js);
			}
		});

	}
}
