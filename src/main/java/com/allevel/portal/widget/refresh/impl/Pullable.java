/*
 * Each implementer answers two yes-or-no queries about its scroll edges.
 */
package com.allevel.portal.widget.refresh.impl;

/**
 * 下拉能力的接口
 *
 *         用于判断ContentView是否已滑动到顶部或底部
 */
public interface Pullable {
    boolean isGetTop();

    boolean isGetBottom();
}
