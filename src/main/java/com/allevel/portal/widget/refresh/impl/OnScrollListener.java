/*
 * Callback receiving a content view's new and old scroll offsets.
 */
package com.allevel.portal.widget.refresh.impl;

import android.view.View;

public interface OnScrollListener {
    void onScrollChanged(View contentView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
