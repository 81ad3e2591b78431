/*
 * Opens a local file in another app: the extension picks a MIME type (any type when none is
 * known), a FileProvider content URI is built for the file, and an ACTION_VIEW intent carrying
 * both is started, logging an error when no app can handle it.
 */
package com.allevel.portal.plugin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.allevel.portal.util.LogUtils;

import java.io.File;

/**
 * 用第三方应用打开文档
 */
public class SinoDocumentReader {

    private Context mContext;

    public SinoDocumentReader(Context context, Object obj) {
        this.mContext = context;
    }

    /**
     * 按扩展名对应的MIME类型，交给能打开此类文件的应用
     */
    public void openDocumentByThird(File file) {
        String name = file.getName();
        // Takes everything after the last dot and lowercases it, so report.PDF gives pdf; a name
        // with no dot yields the whole name, because lastIndexOf returns -1.
        String extension = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file), mimeType);
        // NEW_TASK lets a non-Activity Context start the activity, and the read grant lets the
        // receiving app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("没有可打开此文件的应用：" + file.getPath());
        }
    }
}
