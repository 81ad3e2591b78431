/*
 * Probes class availability by loading a named class and treating the not-found exception as
 * absence.
 */
package com.allevel.portal.widget.refresh.utils;

public class Utils {
    /**
     * 判断指定的类是否存在
     *
     * @param classFullName 类的完整名称
     */
    public static final boolean isClassExists(String classFullName) {
        boolean exists = true;
        try {
            Class.forName(classFullName);
        } catch (ClassNotFoundException e) {
            // Only this exception maps to false; other loading errors propagate to the caller.
            exists = false;
        }
        return exists;
    }
}
