package cn.com.allevel.wmh.cnpc.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调回到独立应用时的处理。
 * 
 */
public class WXEntryActivity extends WXCallbackActivity {

}
