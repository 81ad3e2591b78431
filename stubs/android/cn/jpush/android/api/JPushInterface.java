// Stand-in for the JPush SDK (cn.jpush.android.api, not reachable here): the push service is never registered, so the id is empty.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
