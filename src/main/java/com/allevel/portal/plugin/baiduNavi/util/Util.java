/*
 * checkFolderPath returns true when the path already exists, even as a plain file, and otherwise
 * returns whether mkdirs created it with any missing parents.
 */
package com.allevel.portal.plugin.baiduNavi.util;

import java.io.File;

public class Util {

    public static boolean checkFolderPath(String folderPath) {
        boolean flag = false;
        File file = new File(folderPath);
        if (!file.exists()) {
            MLog.getIns().i("file.exists() == false");
            flag = file.mkdirs();
        } else {
            MLog.getIns().i("file.exists() == true");
            flag = true;
        }
        return flag;
    }
}
