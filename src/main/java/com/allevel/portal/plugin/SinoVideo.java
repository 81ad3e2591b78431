/*
 * Plays a video URL handed over by page script in a full-screen player, after percent-encoding
 * only the name part of its last path segment.
 */
package com.allevel.portal.plugin;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.jzvd.JZVideoPlayerStandard;

import com.orhanobut.logger.Logger;

import java.net.URLEncoder;

public class SinoVideo extends SinoBase {

	/**
	 * 任务名称
	 */
	public final static String tagName = "sinoVideo";

	private Context mContext;

	// 消息传递句柄
	private Handler mHandler;

	/**
	 * 构造函数
	 */
	public SinoVideo(Context context, WebView webView, Handler handler) {
		super(webView);
		this.mContext = context;
		this.mHandler = handler;
	}
	/**
	 * 全屏播放视频，文件名部分先做URL编码
	 */
	@JavascriptInterface
	public void open(final String url) {
		try {
			this.mHandler.post(new Runnable() {
				@Override
				public void run() {

					String videoUrl=url;
					String baseUrl=videoUrl.substring(0,videoUrl.lastIndexOf("/")+1);
					String fileNameWithExt=videoUrl.substring(videoUrl.lastIndexOf("/")+1,videoUrl.length());
					// A last segment without a dot, such as a stream endpoint, is all name.
					int dot=fileNameWithExt.lastIndexOf(".")<0?fileNameWithExt.length():fileNameWithExt.lastIndexOf(".");
					String fileName=fileNameWithExt.substring(0,dot);
					String extension=fileNameWithExt.substring(dot,fileNameWithExt.length());
					videoUrl=baseUrl+ URLEncoder.encode(fileName)+extension;
					// URLEncoder writes spaces as '+', so "my+clip" becomes "my%20clip". This
					// replacement covers the whole URL string.
					videoUrl=videoUrl.replaceAll("\\+","%20");
					// The unencoded name is passed as the player's title.
					JZVideoPlayerStandard.startFullscreen(mContext,JZVideoPlayerStandard.class, videoUrl,
							fileName);

				}
			});
		}catch(Exception e){
			Logger.e(e.getMessage());
		}

	}


}
