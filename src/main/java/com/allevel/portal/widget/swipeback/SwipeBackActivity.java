/*
 * Every touch passes through dispatchTouchEvent before the views see it, and downX is the only
 * state kept between the down and the later moves.
 */
package com.allevel.portal.widget.swipeback;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

/**
 * 从屏幕左边缘向右滑过三分之一屏宽即关闭页面。
 */
public class SwipeBackActivity extends AppCompatActivity {
    private float downX = -1; // 左边缘按下的位置，-1 表示不在滑动返回中

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The density turns 20 dp into pixels; a down anywhere else stores -1, so the
                // moves that follow are ignored.
                downX = ev.getX() < 20 * getResources().getDisplayMetrics().density ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downX >= 0 && ev.getX() - downX > getResources().getDisplayMetrics().widthPixels / 3f) {
                    // Resetting to -1 stops later moves from calling finish again, and returning
                    // true keeps this move away from the views.
                    downX = -1;
                    finish();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
