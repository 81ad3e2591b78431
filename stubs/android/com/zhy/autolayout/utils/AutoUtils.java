// Stand-in for AutoLayout's AutoUtils (not served here): scales a view by screen width / the manifest's design_width.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {

    /** Scales the fixed sizes, margins and paddings of the view; wrap_content and match_parent stay. */
    public static void autoSize(View view) {
        float scale = getScale(view.getContext());
        if (scale == 1f) {
            return;
        }
        // Text size is left as is, unlike the real AutoUtils, which also scales a TextView's text.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) {
                lp.width = Math.round(lp.width * scale);
            }
            if (lp.height > 0) {
                lp.height = Math.round(lp.height * scale);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins(Math.round(mlp.leftMargin * scale), Math.round(mlp.topMargin * scale),
                        Math.round(mlp.rightMargin * scale), Math.round(mlp.bottomMargin * scale));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
    }

    /** Screen width / design_width, or 1 when the meta-data is missing. */
    private static float getScale(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            int designWidth = info.metaData == null ? 0 : info.metaData.getInt("design_width", 0);
            if (designWidth > 0) {
                return context.getResources().getDisplayMetrics().widthPixels / (float) designWidth;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 没有设计宽度时不缩放
        }
        return 1f;
    }
}
