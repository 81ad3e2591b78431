package com.allevel.portal.widget.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allevel.portal.widget.refresh.impl.Refreshable;

/**
 * 下拉刷新的头部：显示"下拉刷新"/"释放刷新"/"正在刷新"，松手刷新时回调 {@link OnRefreshListener}。
 * 高度由布局给定，放在 {@link PullRefreshLayout} 中。
 */
public class BaseHeaderView extends FrameLayout implements Refreshable {

    public interface OnRefreshListener {
        void onRefresh(BaseHeaderView baseHeaderView);
    }

    private TextView textView;
    private PullRefreshLayout layout;
    private OnRefreshListener onRefreshListener;
    private int status = PullRefreshLayout.STATE_NONE;

    public BaseHeaderView(Context context) {
        this(context, null);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setText("下拉刷新");
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    boolean isWorking() {
        return status == PullRefreshLayout.STATE_WORKING;
    }

    @Override
    public void onScrollChange(int status) {
        this.status = status;
        textView.setText(status == PullRefreshLayout.STATE_WORKING ? "正在刷新"
                : status == PullRefreshLayout.STATE_RELEASE ? "释放刷新" : "下拉刷新");
    }

    @Override
    public boolean onScroll(float deltaY) {
        return false;
    }

    @Override
    public boolean onStartFling(float velocityY) {
        return false;
    }

    @Override
    public void startRefresh() {
        onScrollChange(PullRefreshLayout.STATE_WORKING);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /**
     * 只在刷新中才收回头部，拖动中调用不影响。
     */
    @Override
    public void stopRefresh() {
        if (isWorking()) {
            onScrollChange(PullRefreshLayout.STATE_NONE);
            layout.animateTo(0);
        }
    }

    @Override
    public void setPullRefreshLayout(PullRefreshLayout layout) {
        this.layout = layout;
    }
}
