/*
 * Connects page script to a social share and login SDK. Share methods build ShareAction requests
 * for WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, SMS, e-mail or the clipboard, and the login methods
 * start OAuth for SINA, QQ or WEIXIN. Many entry points post their work to the injected Handler,
 * so SDK calls, toasts and loadUrl run on that handler's thread. Results go back to the page by
 * loading guarded JavaScript: a reported share success calls sinoUmeng.cbAllShare, and a finished
 * login calls that platform's own callback with a JSON profile. Failures and cancels only show a
 * toast or write a log.
 */
package com.allevel.portal.plugin;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.util.LogUtils;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Map;

/**
 * Every script sent back starts with SCRIPT_HEADER, which is not declared here and so comes from a
 * supertype.
 */
public class SinoUmeng extends SinoBase {

	// ↓↓↓↓↓↓↓↓↓↓成员变量和方法↓↓↓↓↓↓↓↓↓↓

	/**
	 * 任务名称
	 */
	public final static String tagName = "sinoUmeng";

	// 第三方登录分享js
	private static final String FUNC_QQ_GETINFO_CALLBACK = "sinoUmeng.cbLoginToQQ";
	/**
	 * Each of these names is called as name(1,1,json) by getAuthListener, and only if the page
	 * defines it.
	 */
	private static final String FUNC_WEIXIN_GETINFO_CALLBACK = "sinoUmeng.cbLoginToWeiXin";
	private static final String FUNC_SINA_GETINFO_CALLBACK = "sinoUmeng.cbLoginToSina";
	private static final String FUNC_ALLSHARE_CALLBACK ="sinoUmeng.cbAllShare";//分享成功回调

	// 消息传递对象
	private Handler mHandler = null;

	/**
	 * Every ShareAction and OAuth call casts this to Activity, so the plugin must be built with an
	 * Activity context or those calls throw ClassCastException.
	 */
	private Context mContext = null;

	private WebView mWebView = null;

	private ShareAction action=null;

	/**
	 * Obtained once in the constructor and used for both login steps, doOauthVerify and then
	 * getPlatformInfo.
	 */
	private UMShareAPI mShareAPI=null;

	/**
	 * 构造函数
	 */
	public SinoUmeng(Context context, WebView webView, Handler handler) {
		super(webView);

		this.mContext = context;
		mShareAPI=UMShareAPI.get(mContext);

		// One ShareAction is built here and reused by the link and image shares below, so each
		// call only overwrites the platform, text, media and callback it sets itself. The share
		// board and the text shares start from a new one, so no earlier button or media is kept.
		action=new ShareAction((Activity) mContext);
		// 消息传递对象
		this.mHandler = handler;

		// 捕获webview
		this.mWebView = webView;

	}

	public void share(int mediaID, String title, String url, String descripstion, String iconUrl) {
		 // This is effectively final, so the runnable and board listener below can capture it.
		 SHARE_MEDIA[] displaylist={SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA,SHARE_MEDIA.SMS,SHARE_MEDIA.EMAIL};
		try {

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					action=new ShareAction((Activity) mContext);
					action.setDisplayList(displaylist);
					// The first argument must match the mShowWord test in the click handler, or
					// the custom entry falls through to the link-card branch.
					action.addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "share_platform_clipboard", "share_platform_clipboard");
					action.setShareboardclickCallback(new ShareBoardlistener(){

						@Override
						public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
							// The custom button copies this share's text and link, as e-mail and
							// SMS send them.
							if(snsPlatform.mShowWord.equals("umeng_sharebutton_custom"))
							{
								shareToClipboard(descripstion+"--"+url);
							}
							else if(share_media == SHARE_MEDIA.EMAIL)
							{
								// The e-mail and SMS branches set no callback, so umShareListener
								// never reports their outcome to the page.
								ShareAction emailAction = new ShareAction((Activity)mContext);
								emailAction.setPlatform(SHARE_MEDIA.EMAIL);
								emailAction.withText(descripstion+"--"+url);
								emailAction.share();
							}
							else if(share_media == SHARE_MEDIA.SMS)
							{
								ShareAction smsAction = new ShareAction((Activity)mContext);
								smsAction.setPlatform(SHARE_MEDIA.SMS);
								smsAction.withText(descripstion+"--"+url);
								smsAction.share();
							}
							else
							{

								// A separate ShareAction keeps this link card apart from the one
								// that opened the board.
								ShareAction webAction = new ShareAction((Activity)mContext);
								UMWeb web = new UMWeb(url);
								// TextUtils.isEmpty is true for both null and "", so neither is
								// set as title or description.
								if(!TextUtils.isEmpty(title)){
									web.setTitle(title);
								}
								if(!TextUtils.isEmpty(descripstion)){
									web.setDescription(descripstion);
								}

								setThumb(web, iconUrl);

								webAction.setPlatform(share_media);
								// Of the board's branches, only this one wires umShareListener, so
								// only these platforms can trigger cbAllShare.
								webAction.setCallback(umShareListener);
								webAction.withMedia(web);
								webAction.share();

							}
						}
					}).open();
				}
			});

		} catch (Exception ex) {
			LogUtils.e(ex.getMessage());

		}

	}

	/**
	 * An http or https icon address becomes the link's thumbnail and an empty one the app icon;
	 * any other value leaves the link without one.
	 */
	private void setThumb(UMWeb web, String iconUrl) {
		if(!iconUrl.equals("") && (iconUrl.startsWith("http://") || iconUrl.startsWith("https://"))) {
			UMImage image = new UMImage(mContext, iconUrl);
			web.setThumb(image);
		}
		else if(iconUrl.equals("")) {
			UMImage image = new UMImage(mContext, R.drawable.ic_launcher);//缩略图
			web.setThumb(image);
		}
	}

	/**
	 * params[0] is parsed as an int: "0" selects WEIXIN and any other number, e.g. "7", selects
	 * WEIXIN_CIRCLE. A non-numeric value throws NumberFormatException, and params[1] is the text.
	 * This runs on the calling thread.
	 */
	public void shareToWeiXinTextContent(String[] params) {
		//0:分享到微信好友；1分享到朋友圈
		action=new ShareAction((Activity) mContext);
		action.setPlatform(Integer.parseInt(params[0])==0?(SHARE_MEDIA.WEIXIN):SHARE_MEDIA.WEIXIN_CIRCLE);
		action.setCallback(umShareListener);
		action.withText(params[1]);
		action.share();

	}

	/**
	 * This reuses the shared action instead of a new one and runs on the calling thread, which is
	 * a WebView background thread when the page calls it.
	 */
	@JavascriptInterface
	public void shareToWeiXinImageContent(int mediaID, String imgStr, String memo)
	{

		// 0 selects WEIXIN and any other value selects WEIXIN_CIRCLE.
		action.setPlatform(mediaID==0?(SHARE_MEDIA.WEIXIN):SHARE_MEDIA.WEIXIN_CIRCLE);
		action.setCallback(umShareListener);
		if(imgStr.startsWith("http://") || imgStr.startsWith("https://")) {
			UMImage image = new UMImage(mContext, imgStr);
			action.withMedia(image);
		}
		else if(imgStr.equals("")) {
			UMImage image = new UMImage(mContext, R.drawable.ic_launcher);
			action.withMedia(image);
		}
		else {
			// Any other value is a local file path, as for QQ and Sina.
			action.withMedia(new UMImage(mContext, BitmapFactory.decodeFile(imgStr)));
		}
		// An empty memo is replaced by a single space, so the text is never empty.
		if(!memo.equals(""))
		action.withText(memo);
		else
			action.withText(" ");
		action.share();

	}
	/**
	 * The work is posted to mHandler. Unlike the board's link branch, title and description are
	 * set even when they are empty.
	 */
	@JavascriptInterface
	public void shareToWeiXinLinkContent(int mediaID, final String title,final String url,final String descripstion,final String iconUrl)
	{
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				action.setPlatform(mediaID==0?(SHARE_MEDIA.WEIXIN):SHARE_MEDIA.WEIXIN_CIRCLE);
		UMWeb umWeb=new UMWeb(url);
		umWeb.setTitle(title);
		umWeb.setDescription(descripstion);
				setThumb(umWeb, iconUrl);
		action.setCallback(umShareListener);
		action.withMedia(umWeb);
		action.share();
			}
		});
	}

	/**
	 * params[0] is the whole text, and only that element is read.
	 */
	public void shareToQQTextContent(String[] params)
	{

		action=new ShareAction((Activity) mContext);
		action.setPlatform(SHARE_MEDIA.QQ);
		action.setCallback(umShareListener);
			action.withText(params[0]);
		action.share();
	}

	/**
	 * A value that is not an http or https URL is treated as a local file path; decodeFile yields
	 * null if the file cannot be read.
	 */
	public void shareToQQImageContent(String[] params) {
		action.setPlatform(SHARE_MEDIA.QQ);
		action.setCallback(umShareListener);
		if(!params[0].equals("") && (params[0].startsWith("http://") || params[0].startsWith("https://"))) {
			UMImage image = new UMImage(mContext, params[0]);
			action.withMedia(image);
		}
		else {
			UMImage image = new UMImage(mContext, BitmapFactory.decodeFile(params[0]));
			action.withMedia(image);
		}
		action.share();
	}


	/**
	 * A mediaID of 0 shares the link card to QQ, and any other value shares it to QZONE.
	 */
	@JavascriptInterface
	public void shareToQQImageTextContent(int mediaID, String title, String url, String descripstion, String iconUrl){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				action.setPlatform(mediaID == 0 ? (SHARE_MEDIA.QQ) : SHARE_MEDIA.QZONE);
				UMWeb umWeb = new UMWeb(url);
				umWeb.setTitle(title);
				umWeb.setDescription(descripstion);
				setThumb(umWeb, iconUrl);

				action.setCallback(umShareListener);
				action.withMedia(umWeb);
				action.share();
			}
		});
	}
	/**
	 * A fresh action is built on the handler thread, so media from an earlier image or link share
	 * is not carried along.
	 */
	@JavascriptInterface
	public void shareToSinaTextContent(String content)
	{
		mHandler.post(new Runnable() {
			@Override
			public void run() {

				action=new ShareAction((Activity) mContext);
				action.setPlatform(SHARE_MEDIA.SINA);
				action.withText(content);
				action.setCallback(umShareListener);
				action.share();
			}
		});
	}

	/**
	 * params[0] is an http or https URL or local file path; an optional params[1] is the text,
	 * otherwise a single space is used.
	 */
	public void shareToSinaImageContent(String[] params)
	{

		action.setPlatform(SHARE_MEDIA.SINA);
		action.setCallback(umShareListener);
		if(!params[0].equals("") && (params[0].startsWith("http://") || params[0].startsWith("https://"))) {
			UMImage image = new UMImage(mContext, params[0]);
			action.withMedia(image);
		}
		else {
			UMImage image = new UMImage(mContext, BitmapFactory.decodeFile(params[0]));
			action.withMedia(image);
		}
		// Only an array of exactly two elements supplies text; ["a.png","hi","x"] still sends " ".
		if(params.length==2)
		action.withText(params[1]);
		else
			action.withText(" ");
		action.share();
	}

	/**
	 * The link card always goes to SINA, posted to mHandler and built like the WEIXIN and QQ link
	 * shares.
	 */
	public void shareToSinaResourceContent(int mediaID, String title, String url, String descripstion, String iconUrl) {

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				action.setPlatform(SHARE_MEDIA.SINA);
				UMWeb umWeb = new UMWeb(url);
				umWeb.setTitle(title);
				umWeb.setDescription(descripstion);
				setThumb(umWeb, iconUrl);
				action.setCallback(umShareListener);
				action.withMedia(umWeb);
				action.share();
			}
		});

	}

	/**
	 * Unlike the SMS branch of the share board, this one sets umShareListener, so a reported
	 * success reaches cbAllShare.
	 */
	@JavascriptInterface
	public void shareToSMS(String content){

		mHandler.post(new Runnable() {
			@Override
			public void run() {

		action=new ShareAction((Activity) mContext);
		action.setPlatform(SHARE_MEDIA.SMS);
		action.withText(content);
		action.setCallback(umShareListener);
		action.share();
			}
		});
	}

	/**
	 * Like shareToSMS, this builds a fresh action with the callback set.
	 */
	@JavascriptInterface
	public void shareToEmail(String content){

		mHandler.post(new Runnable() {
			@Override
			public void run() {

		action=new ShareAction((Activity) mContext);
		action.setPlatform(SHARE_MEDIA.EMAIL);
		action.withText(content);
		action.setCallback(umShareListener);
		action.share();
			}
		});
	}
	/**
	 * The clipboard write and the toast are posted so they run on the handler's thread.
	 */
	@JavascriptInterface
	public void shareToClipboard(String content){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ClipboardManager clip = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(content);
		Toast.makeText(mContext,"已复制到粘贴板",Toast.LENGTH_SHORT).show();
			}	
		});
		
	}
	/**
	 * 分享结果回调
	 */
	private UMShareListener umShareListener=new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		// The page receives SCRIPT_HEADER +
		// if(sinoUmeng.cbAllShare){sinoUmeng.cbAllShare(1,1,{"status":"0","JsName":""})}. Without
		// mWebView nothing is sent.
		@Override
		public void onResult(SHARE_MEDIA platform) {

			if(mWebView!=null)
			{
				JsonObject jsonObject=new JsonObject();
				jsonObject.addProperty("status","0");
				jsonObject.addProperty("JsName","");
				final String jsonStr=jsonObject.toString();
				final String js = SCRIPT_HEADER + "if(" + FUNC_ALLSHARE_CALLBACK + "){"
						+  FUNC_ALLSHARE_CALLBACK+"(1,1," + jsonStr + ")}";
				// loadUrl is posted to mHandler so it runs on the handler's thread, whichever
				// thread reports the result.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mWebView.loadUrl(js);
					}
				});
			}

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			// The platform's enum name is shown, e.g. "SINA 分享失败啦", and the page gets no callback
			// for failures or cancels.
			Toast.makeText(mContext,platform + " 分享失败啦",Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(mContext,platform + " 分享取消了",Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 授权回调
	 */
	private UMAuthListener umAuthListener=new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		// This is the first of two login steps: after OAuth succeeds, the same platform's profile
		// is fetched into getAuthListener. A null map or any other platform ends the chain, so the
		// page gets no callback.
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
			if(map!=null)
			{
				if(platform == SHARE_MEDIA.QQ)
				{
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mShareAPI.getPlatformInfo((Activity)mContext,SHARE_MEDIA.QQ,getAuthListener);
						}
					});

				}
				else if(platform == SHARE_MEDIA.WEIXIN)
				{
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mShareAPI.getPlatformInfo((Activity)mContext,SHARE_MEDIA.WEIXIN,getAuthListener);
						}
					});

				}
				else if(platform == SHARE_MEDIA.SINA)
				{
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mShareAPI.getPlatformInfo((Activity)mContext,SHARE_MEDIA.SINA,getAuthListener);
						}
					});

				}



			}
		}

		@Override
		public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {

			// OAuth errors are only logged, and the page is not told.
			Logger.e(throwable.getMessage());

		}

		@Override
		public void onCancel(SHARE_MEDIA share_media, int action) {

			Logger.e(action+"");

		}
	};

	/**
	 * 获得授权信息回调
	 */
	private UMAuthListener getAuthListener=new UMAuthListener() {

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		// This maps the SDK's profile keys to the page's JSON fields. addProperty stores a missing
		// key as JSON null, and without mWebView nothing is sent.
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {

			if(map!=null && mWebView!=null) {

				JsonObject jsonObject = new JsonObject();
				if(platform == SHARE_MEDIA.QQ)
				{
					jsonObject.addProperty("status", "0");
					jsonObject.addProperty("nusername", map.get("screen_name"));
					jsonObject.addProperty("usid", map.get("openid"));
					jsonObject.addProperty("token", map.get("token"));
					jsonObject.addProperty("iconUrl", map.get("profile_image_url"));
					jsonObject.addProperty("unionId", map.get("unionId"));
					jsonObject.addProperty("thirdPlatformUserProfile", map.get("thirdPlatformUserProfile"));
					jsonObject.addProperty("message", map.get("message"));

				}
				// WEIXIN differs from QQ and SINA: its token comes from refresh_token, its key is
				// spelled unionid, and thirdPlatformUserProfile is a nested object, while QQ and
				// SINA copy a string.
				if(platform == SHARE_MEDIA.WEIXIN)
				{
					jsonObject.addProperty("iconUrl", map.get("profile_image_url"));
					jsonObject.addProperty("nusername", map.get("screen_name"));
					jsonObject.addProperty("status", "0");
					jsonObject.addProperty("token",  map.get("refresh_token"));
					jsonObject.addProperty("unionid", map.get("unionid"));
					jsonObject.addProperty("usid",  map.get("openid"));
					JsonObject thirdPlatformUserProfile=new JsonObject();
					thirdPlatformUserProfile.addProperty("city",map.get("city"));
					thirdPlatformUserProfile.addProperty("country",map.get("country"));
					thirdPlatformUserProfile.addProperty("headimgurl",map.get("profile_image_url"));
					thirdPlatformUserProfile.addProperty("language",map.get("language"));
					thirdPlatformUserProfile.addProperty("nickname",map.get("screen_name"));
					thirdPlatformUserProfile.addProperty("openid",map.get("openid"));
					thirdPlatformUserProfile.addProperty("province",map.get("province"));
					// The SDK's gender value is passed on as sex.
					thirdPlatformUserProfile.addProperty("sex",map.get("gender"));
					thirdPlatformUserProfile.addProperty("unionid",map.get("unionid"));
					jsonObject.add("thirdPlatformUserProfile",thirdPlatformUserProfile);
				}
				if(platform == SHARE_MEDIA.SINA)
				{
					jsonObject.addProperty("status", "0");
					jsonObject.addProperty("nusername", map.get("screen_name"));
					jsonObject.addProperty("usid", map.get("openid"));
					jsonObject.addProperty("token", map.get("token"));
					jsonObject.addProperty("iconUrl", map.get("profile_image_url"));
					jsonObject.addProperty("unionId", map.get("unionId"));
					jsonObject.addProperty("thirdPlatformUserProfile", map.get("thirdPlatformUserProfile"));
					jsonObject.addProperty("message", map.get("message"));

				}

				final String jsonStr = jsonObject.toString();
				// Each platform calls its own page callback, guarded so a page without it raises no
				// script error.
				String script = SCRIPT_HEADER;
				// For QQ the script is SCRIPT_HEADER +
				// if(sinoUmeng.cbLoginToQQ){sinoUmeng.cbLoginToQQ(1,1,{...})}; the closing brace
				// is added below.
				if (platform == SHARE_MEDIA.WEIXIN) {
					script += "if(" +  FUNC_WEIXIN_GETINFO_CALLBACK + "){";
					script += FUNC_WEIXIN_GETINFO_CALLBACK;
				}
				else if(platform == SHARE_MEDIA.QQ) {
					script += "if(" + FUNC_QQ_GETINFO_CALLBACK + "){";
					script += FUNC_QQ_GETINFO_CALLBACK;
				}
				else if(platform == SHARE_MEDIA.SINA) {
					script += "if(" + FUNC_SINA_GETINFO_CALLBACK + "){";
					script += FUNC_SINA_GETINFO_CALLBACK;
				}

				final String js = script + "(1,1," + jsonStr + ")}";

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mWebView.loadUrl(js);
					}
				});
			}
		}

		@Override
		public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
			Logger.e(throwable.getMessage());
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media, int action) {
			Logger.e(action+"");
		}
	};

	/**
	 * This starts the two-step login. doOauthVerify reports to umAuthListener, which then fetches
	 * the profile and calls the page.
	 */
	@JavascriptInterface
	public void loginToSina()
	{
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mShareAPI.doOauthVerify((Activity)mContext,SHARE_MEDIA.SINA,umAuthListener);
			}
		});

	}
	/**
	 * This is the same two-step chain as loginToSina, for QQ.
	 */
	@JavascriptInterface
	public void loginToQQ() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mShareAPI.doOauthVerify((Activity)mContext,SHARE_MEDIA.QQ,umAuthListener);
			}
		});
	}
	/**
	 * This is the same two-step chain as loginToSina, for WEIXIN.
	 */
	@JavascriptInterface
	public void loginToWeiXin() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mShareAPI.doOauthVerify((Activity)mContext,SHARE_MEDIA.WEIXIN,umAuthListener);
			}
		});
	}


}
