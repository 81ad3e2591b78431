/*
 * Footer view for pulling up to load; startLoad puts it in the working state before calling the
 * listener, and stopLoad hands over to stop in PullStateView.
 */
package com.allevel.portal.widget.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.allevel.portal.widget.refresh.impl.Loadable;

/**
 * 上拉加载的底部：显示"上拉加载"/"释放加载"/"正在加载"，松手或滚动到底部加载时回调 {@link OnLoadListener}。
 */
public class BaseFooterView extends PullStateView implements Loadable {

    public interface OnLoadListener {
        void onLoad(BaseFooterView baseFooterView);
    }

    private OnLoadListener onLoadListener;

    public BaseFooterView(Context context) {
        this(context, null);
    }

    public BaseFooterView(Context context, AttributeSet attrs) {
        super(context, attrs, "上拉加载", "释放加载", "正在加载");
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    @Override
    public void startLoad() {
        // PullRefreshLayout calls startLoad right after starting the animation that reveals the
        // footer, both on release and on reaching the bottom.
        onScrollChange(PullRefreshLayout.STATE_WORKING);
        if (onLoadListener != null) {
            onLoadListener.onLoad(this);
        }
    }

    @Override
    public void stopLoad() {
        stop();
    }
}
