/*
 * Pull-to-refresh container: at inflate it sorts its children into header, footer and content, and
 * lays the header just above and the footer just below the visible area. Vertical drags that start
 * with the content at its top or bottom are captured, and each move translates header and footer,
 * plus content in the normal layout, through one shared offset, positive for the header side and
 * negative for the footer side. On release the offset either animates to the header or footer
 * height and starts the refresh or load, or animates back to zero. A RecyclerView content that
 * scrolls down to its end starts a load too.
 */
package com.allevel.portal.widget.refresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.allevel.portal.widget.refresh.impl.OnScrollListener;
import com.allevel.portal.widget.refresh.impl.Pullable;
import com.allevel.portal.widget.refresh.type.LayoutType;
import com.allevel.portal.widget.refresh.utils.Utils;

/**
 * 下拉刷新、上拉加载布局
 *
 * 子控件：一个 {@link BaseHeaderView}（头部，放在内容上方）、一个 {@link BaseFooterView}（底部，放在内容下方）和内容控件。
 * 内容到顶后继续下拉、到底后继续上拉即拖出头部/底部，拉过其高度后松手开始刷新/加载；
 * 内容（RecyclerView）滚动到底部时也会开始加载。
 */
public class PullRefreshLayout extends FrameLayout implements Pullable, OnScrollListener {

    /** 头部/底部的状态，通过 onScrollChange 传给它们 */
    public static final int STATE_NONE = 0;      // 未拉出
    public static final int STATE_PULL = 1;      // 拉出但未过高度，松手收回
    public static final int STATE_RELEASE = 2;   // 已过高度，松手开始
    public static final int STATE_WORKING = 3;   // 正在刷新/加载

    /**
     * Checked once so RecyclerView-specific branches run only when that support class is present.
     */
    private static final boolean HAS_RECYCLER_VIEW = Utils.isClassExists("android.support.v7.widget.RecyclerView");

    private BaseHeaderView header;
    private BaseFooterView footer;
    private View content;
    /** LAYOUT_NORMAL：拉动时内容随头部/底部一起移动 */
    private int layoutType = LayoutType.LAYOUT_NORMAL;

    private int touchSlop;
    /**
     * Where the current gesture went down; the drag direction is measured from it.
     */
    private float downY;
    private float lastY;
    /**
     * True from the moment a drag starts until the finger lifts or the gesture is cancelled.
     */
    private boolean dragging;
    private boolean pullDown;       // 本次拖动是下拉（头部）还是上拉（底部）
    private float offset;           // 当前位移，下拉为正，上拉为负
    private ValueAnimator animator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each child that is neither header nor footer becomes content, so with several such
        // children the last one wins; onLayout needs all three present.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseHeaderView) {
                header = (BaseHeaderView) child;
                header.setPullRefreshLayout(this);
            } else if (child instanceof BaseFooterView) {
                footer = (BaseFooterView) child;
                footer.setPullRefreshLayout(this);
            } else {
                content = child;
            }
        }
        // Feeds RecyclerView scrolls into onScrollChanged; the old y is rebuilt as y - dy, so
        // offset 500 after dy 20 gives old 480, a downward scroll.
        if (HAS_RECYCLER_VIEW && content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int y = recyclerView.computeVerticalScrollOffset();
                    onScrollChanged(recyclerView, recyclerView.computeHorizontalScrollOffset(), y, 0, y - dy);
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        content.layout(0, 0, width, height);
        // The header sits entirely above the top edge and the footer below the bottom edge, so
        // both stay hidden until translation moves them in.
        header.layout(0, -header.getMeasuredHeight(), width, 0);
        footer.layout(0, height, width, height + footer.getMeasuredHeight());
    }

    @Override
    public boolean isGetTop() {
        if (HAS_RECYCLER_VIEW && content instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) content;
            View first = rv.getChildAt(0);
            // An empty list counts as at top; otherwise the first attached child must be adapter
            // position 0 with its top not above the top padding.
            return first == null || (rv.getChildAdapterPosition(first) == 0 && first.getTop() >= rv.getPaddingTop());
        }
        return !ViewCompat.canScrollVertically(content, -1);
    }

    @Override
    public boolean isGetBottom() {
        if (HAS_RECYCLER_VIEW && content instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) content;
            View last = rv.getChildAt(rv.getChildCount() - 1);
            // An empty list counts as at bottom; otherwise the last attached child must be the
            // adapter's final item and end within the bottom padding.
            return last == null || (rv.getChildAdapterPosition(last) == rv.getAdapter().getItemCount() - 1
                    && last.getBottom() <= rv.getHeight() - rv.getPaddingBottom());
        }
        return !ViewCompat.canScrollVertically(content, 1);
    }

    /**
     * 内容向下滚动到底部时开始加载（底部可见且空闲时）。
     */
    @Override
    public void onScrollChanged(View contentView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only a downward scroll at the bottom, outside a finger drag, starts a load; the working
        // check in canPullUp keeps later scroll events from starting it again.
        if (scrollY > oldScrollY && isGetBottom() && canPullUp() && !dragging) {
            animateTo(-footer.getHeight());
            footer.startLoad();
        }
    }

    private boolean canPullDown() {
        // offset >= 0 blocks a pull-down while the footer is out, since its offset is then
        // negative.
        return header.getVisibility() == VISIBLE && !header.isWorking() && offset >= 0;
    }

    private boolean canPullUp() {
        // The header check keeps a load from starting during a refresh; offset <= 0 blocks it
        // while the header is out.
        return footer.getVisibility() == VISIBLE && !footer.isWorking() && offset <= 0 && !header.isWorking();
    }

    /**
     * 手指移动超过 touchSlop 且内容已到顶（下拉）或到底（上拉）时开始拖动。
     */
    private boolean startDrag(float y) {
        float dy = y - downY;
        // Direction is fixed once per gesture from the sign of dy; with touchSlop 16, a 20-pixel
        // move down at the top with an idle header starts a pull-down.
        if (Math.abs(dy) > touchSlop) {
            if (dy > 0 && isGetTop() && canPullDown()) {
                pullDown = true;
                dragging = true;
            } else if (dy < 0 && isGetBottom() && canPullUp()) {
                pullDown = false;
                dragging = true;
            }
            if (dragging) {
                // Deltas now count from here, so the slop distance is not added to the pull.
                lastY = y;
                if (animator != null) {
                    // A running open or close animation is stopped so it does not fight the
                    // finger; the drag continues from the current offset.
                    animator.cancel();
                }
            }
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN only records the start; returning false leaves the events with the content.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true once a drag starts takes the rest of the gesture away from the
                // content.
                return startDrag(ev.getY());
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claims the gesture when no child took the DOWN, so later moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(ev.getY());
                    return true;
                }
                // 阻尼：手指移动距离的一半
                float delta = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // With the halved delta, a 40-pixel finger move changes the offset by 20.
                if (pullDown) {
                    if (!header.onScroll(delta)) {
                        // Clamped at 0 so pushing back up closes the header instead of crossing
                        // into the footer side: offset 10 with delta -25 gives 0.
                        moveTo(Math.max(0, offset + delta));
                        // With header height 100, offset 120 means RELEASE and 60 means PULL.
                        header.onScrollChange(offset >= header.getHeight() ? STATE_RELEASE : STATE_PULL);
                    }
                } else if (!footer.onScroll(delta)) {
                    moveTo(Math.min(0, offset + delta));
                    footer.onScrollChange(-offset >= footer.getHeight() ? STATE_RELEASE : STATE_PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release runs only if a drag actually began, so a plain tap changes nothing.
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 松手：拉过头部/底部高度则停在该高度并开始刷新/加载，否则收回。
     */
    private void release() {
        if (pullDown) {
            // For header height 100, offset 130 animates to 100 and starts the refresh at once,
            // while offset 80 resets the state and animates to 0.
            int height = header.getHeight();
            if (offset >= height) {
                animateTo(height);
                header.startRefresh();
            } else {
                header.onScrollChange(STATE_NONE);
                animateTo(0);
            }
        } else {
            int height = footer.getHeight();
            if (-offset >= height) {
                animateTo(-height);
                footer.startLoad();
            } else {
                footer.onScrollChange(STATE_NONE);
                animateTo(0);
            }
        }
    }

    private void moveTo(float y) {
        offset = y;
        // Header and footer always follow the offset; the content follows only in LAYOUT_NORMAL
        // and otherwise stays put while they slide over it.
        header.setTranslationY(y);
        footer.setTranslationY(y);
        content.setTranslationY(layoutType == LayoutType.LAYOUT_NORMAL ? y : 0);
    }

    /**
     * 动画移到指定位移；头部/底部停止时以 0 调用以收回。
     */
    void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current offset lets an interrupted animation continue smoothly, and
        // cancelling first leaves one animator writing the offset.
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
