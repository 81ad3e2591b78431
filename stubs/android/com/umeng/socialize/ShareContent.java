// Stand-in for the Umeng share SDK (not reachable here): what a ShareAction holds.
package com.umeng.socialize;

public class ShareContent {

    public String mText;
}
