/*
 * Shared base for the pull-to-refresh header and footer, built around one centered TextView.
 * onScrollChange stores the latest PullRefreshLayout state in status and picks one of the three
 * texts for it. isWorking and stop read that stored state, and stop also uses the layout given to
 * setPullRefreshLayout, so that must be set before stop runs on a working view. onScroll and
 * onStartFling return false here, so they take no part unless a subclass overrides them.
 */
package com.allevel.portal.widget.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 头部/底部共用的部分：按 {@link PullRefreshLayout} 的状态显示 拖动/释放/进行中 三段文字。
 */
abstract class PullStateView extends FrameLayout {

    private final TextView textView;
    private final String pullText, releaseText, workingText;
    private PullRefreshLayout layout;
    private int status = PullRefreshLayout.STATE_NONE;

    PullStateView(Context context, AttributeSet attrs, String pullText, String releaseText, String workingText) {
        super(context, attrs);
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.workingText = workingText;
        textView = new TextView(context);
        textView.setText(pullText);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    boolean isWorking() {
        return status == PullRefreshLayout.STATE_WORKING;
    }

    public void onScrollChange(int status) {
        this.status = status;
        // Any state other than WORKING or RELEASE, including STATE_NONE, falls through to the pull
        // text.
        textView.setText(status == PullRefreshLayout.STATE_WORKING ? workingText
                : status == PullRefreshLayout.STATE_RELEASE ? releaseText : pullText);
    }

    public boolean onScroll(float deltaY) {
        return false;
    }

    public boolean onStartFling(float velocityY) {
        return false;
    }

    /**
     * 只在进行中才收回，拖动中调用不影响。
     */
    void stop() {
        if (isWorking()) {
            // The state is reset before the animation starts, so isWorking is already false while
            // the view slides back to 0.
            onScrollChange(PullRefreshLayout.STATE_NONE);
            layout.animateTo(0);
        }
    }

    public void setPullRefreshLayout(PullRefreshLayout layout) {
        this.layout = layout;
    }
}
