/*
 * Outside edit mode every event goes straight to GridView. In edit mode, a down on an item records
 * it in downPosition and posts longPress. Moving past the touch slop cancels that runnable; if it
 * fires instead, startDrag moves the item into dragPosition. While dragPosition is set, moves
 * reorder the items through the adapter and are consumed, and up or cancel ends the drag. The
 * adapter is cast to TagEditGridViewAdapter on every reorder, so it must be of that type.
 */
package com.allevel.portal.widget.tag;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * 栏目编辑网格。编辑模式下长按某项后随手指拖动, 手指经过其他项时把该项移到那里,
 * 抬起后新的顺序留在适配器的列表中。
 */
public class TagEditDragGridView extends GridView {

    public interface OnItemEditLongClickListener {
        void onItemEditLongClick();
    }

    private OnItemEditLongClickListener onItemEditLongClickListener;
    private boolean edit;
    private int downX;
    private int downY;
    /**
     * Item under the finger at the down; it is kept only until the long press fires or the finger
     * passes the slop, and is INVALID_POSITION otherwise.
     */
    private int downPosition = INVALID_POSITION;
    /**
     * Current index of the dragged item, updated after every swap so that the next swap starts
     * from where the item now sits.
     */
    private int dragPosition = INVALID_POSITION;
    private final int touchSlop;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public TagEditDragGridView(Context context) {
        this(context, null);
    }

    public TagEditDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setOnItemEditLongClickListener(OnItemEditLongClickListener listener) {
        this.onItemEditLongClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!edit) {
            return super.dispatchTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downPosition = pointToPosition(x, y);
                // A down between items posts nothing, so no drag can start from it.
                if (downPosition != INVALID_POSITION) {
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition == INVALID_POSITION && downPosition != INVALID_POSITION) {
                    // Only the distance from the down point counts: a finger that wanders and
                    // returns within touchSlop still gets the long press.
                    if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                        removeCallbacks(longPress);
                        downPosition = INVALID_POSITION;
                    }
                }
                if (dragPosition != INVALID_POSITION) {
                    // Example: dragging item 2 over cell 5 moves it to index 5 and sets
                    // dragPosition to 5, so passing back over cell 4 then moves it from 5 to 4.
                    int to = pointToPosition(x, y);
                    if (to != INVALID_POSITION && to != dragPosition) {
                        ((TagEditGridViewAdapter) getAdapter()).moveItem(dragPosition, to);
                        dragPosition = to;
                    }
                    // Consuming moves while dragging keeps the grid from scrolling under the
                    // finger.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the pending runnable here stops a drag from starting after the finger
                // has already lifted.
                removeCallbacks(longPress);
                downPosition = INVALID_POSITION;
                if (dragPosition != INVALID_POSITION) {
                    dragPosition = INVALID_POSITION;
                    // GridView already got a cancel from startDrag, so the up is consumed and not
                    // passed on as a click.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 长按成立: 开始拖动按下的那一项, 并取消网格自身对这次触摸的处理 (点击、滚动)
     */
    private void startDrag() {
        removeCallbacks(longPress);
        dragPosition = downPosition;
        downPosition = INVALID_POSITION;
        // Parents such as scroll views are kept from taking the gesture over during the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        long now = SystemClock.uptimeMillis();
        // The cancel goes through super, not the edit-mode override, so GridView drops its pressed
        // state and pending click while dragPosition stays set.
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        if (onItemEditLongClickListener != null) {
            onItemEditLongClickListener.onItemEditLongClick();
        }
    }
}
