// Stand-in for the Umeng share SDK (not reachable here): one button of the share board.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {

    /** For a platform its board name; for an added button the show-word given to addButton. */
    public String mShowWord;

    /** null for an added button. */
    public SHARE_MEDIA mPlatform;
}
