// Stand-in for AndroidUtilCode's Utils (com.blankj.utilcode, not served here): keeps the application.
package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Only the application is stored; the real Utils.init also registers activity lifecycle callbacks.
 */
public final class Utils {

    private static Application sApplication;

    public static void init(Application app) {
        sApplication = app;
    }
}
