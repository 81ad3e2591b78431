package com.allevel.portal.widget.refresh.type;

/**
 * PullRefreshLayout ContentView 类型
 *
 *         <br/><br/>
 *
 * @see #LAYOUT_NORMAL
 * @see #LAYOUT_DRAWER
 */
public class LayoutType {
    /**
     * 在ContentView全屏展开时下拉，会和ContentView一起下移
     */
    public static final int LAYOUT_NORMAL = 0;

    /**
     * 在ContentView全屏展开时下拉，不会和ContentView一起下移
     */
    public static final int LAYOUT_DRAWER = 1;

    /**
     * 用于SrollLayout的滚动,请勿使用!
     */
    public static final int LAYOUT_SCROLLER = 1 << 4;
}
