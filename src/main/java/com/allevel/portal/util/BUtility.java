/*
 * Image and storage helpers: one decodes a stream at a reduced power-of-two scale, the other
 * returns the external storage root path.
 */
package com.allevel.portal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片与存储路径工具
 */
public class BUtility {

    /**
     * 从流中解码图片，按目标宽高缩小采样，失败返回null
     */
    public static Bitmap createBitmapWithStream(InputStream inputStream, int width, int height) {
        byte[] data;
        try {
            // The stream is buffered fully into memory because the bytes are decoded twice, once
            // for bounds and once for pixels.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            inputStream.close();
            data = out.toByteArray();
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // Doubles the scale while halving again still meets both targets; for 4000x3000 and a
        // 1000x750 target, 1 becomes 2, then 4, and stops because 4000/8 is below 1000, giving
        // 1000x750.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // Returns null if the bytes cannot be decoded as an image.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * 外部存储根目录，以"/"结尾
     */
    public static String getSdCardRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
