package com.allevel.portal.widget.refresh.impl;

import com.allevel.portal.widget.refresh.layout.PullRefreshLayout;

/**
 * 加载控件的接口
 */
public interface Loadable {
    /**
     * 当{@link PullRefreshLayout}的下拉状态改变时回调的方法
     *
     * @param status 状态
     */
    void onScrollChange(int status);

    /**
     * 当{@link PullRefreshLayout}的滑动改变时回调的方法
     *
     * @param deltaY 改变的距离
     * @return 是否消耗掉了这段距离
     */
    boolean onScroll(float deltaY);

    /**
     * 当{@link PullRefreshLayout}尝试Fling时回调的方法
     *
     * @param velocityY 速度
     * @return 是否消费掉了这段速度
     */
    boolean onStartFling(float velocityY);

    /**
     * 开始加载
     */
    void startLoad();

    /**
     * 停止加载
     */
    void stopLoad();

    /**
     * 设置{@link PullRefreshLayout}对象
     *
     * @param layout 设置对象
     */
    void setPullRefreshLayout(PullRefreshLayout layout);
}
