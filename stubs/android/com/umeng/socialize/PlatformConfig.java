// Stand-in for the Umeng share SDK (not reachable here): platform keys have no service to go to.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
