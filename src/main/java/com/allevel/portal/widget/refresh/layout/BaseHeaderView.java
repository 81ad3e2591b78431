/*
 * Header view for pulling down to refresh; startRefresh sets the working state and then notifies
 * the listener, and stopRefresh delegates to stop in PullStateView.
 */
package com.allevel.portal.widget.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.allevel.portal.widget.refresh.impl.Refreshable;

/**
 * 下拉刷新的头部：显示"下拉刷新"/"释放刷新"/"正在刷新"，松手刷新时回调 {@link OnRefreshListener}。
 * 高度由布局给定，放在 {@link PullRefreshLayout} 中。
 */
public class BaseHeaderView extends PullStateView implements Refreshable {

    public interface OnRefreshListener {
        void onRefresh(BaseHeaderView baseHeaderView);
    }

    private OnRefreshListener onRefreshListener;

    public BaseHeaderView(Context context) {
        this(context, null);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs, "下拉刷新", "释放刷新", "正在刷新");
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public void startRefresh() {
        // PullRefreshLayout calls this on release, once the pull passed the header height, right
        // after starting the animation that holds the header at that height.
        onScrollChange(PullRefreshLayout.STATE_WORKING);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    @Override
    public void stopRefresh() {
        stop();
    }
}
