// Stand-in for the guide library's SinglePage (com.chechezhi.ui.guide, not served here): one guide page, a picture or a fragment.
package com.chechezhi.ui.guide;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

public class SinglePage {

    /** Shown full screen when there is no custom fragment. */
    public Drawable mBackground;

    public Fragment mCustomFragment;
}
