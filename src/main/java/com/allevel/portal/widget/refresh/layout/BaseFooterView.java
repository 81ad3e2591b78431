package com.allevel.portal.widget.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allevel.portal.widget.refresh.impl.Loadable;

/**
 * 上拉加载的底部：显示"上拉加载"/"释放加载"/"正在加载"，松手或滚动到底部加载时回调 {@link OnLoadListener}。
 * 高度由布局给定，放在 {@link PullRefreshLayout} 中。
 */
public class BaseFooterView extends FrameLayout implements Loadable {

    public interface OnLoadListener {
        void onLoad(BaseFooterView baseHeaderView);
    }

    private TextView textView;
    private PullRefreshLayout layout;
    private OnLoadListener onLoadListener;
    private int status = PullRefreshLayout.STATE_NONE;

    public BaseFooterView(Context context) {
        this(context, null);
    }

    public BaseFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setText("上拉加载");
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    boolean isWorking() {
        return status == PullRefreshLayout.STATE_WORKING;
    }

    @Override
    public void onScrollChange(int status) {
        this.status = status;
        textView.setText(status == PullRefreshLayout.STATE_WORKING ? "正在加载"
                : status == PullRefreshLayout.STATE_RELEASE ? "释放加载" : "上拉加载");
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
    public void startLoad() {
        onScrollChange(PullRefreshLayout.STATE_WORKING);
        if (onLoadListener != null) {
            onLoadListener.onLoad(this);
        }
    }

    /**
     * 只在加载中才收回底部，拖动中调用不影响。
     */
    @Override
    public void stopLoad() {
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
