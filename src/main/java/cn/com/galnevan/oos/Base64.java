/*
 * Decodes standard Base64 text into bytes with Android's DEFAULT flags.
 */
package cn.com.galnevan.oos;

/**
 * 标准Base64（与OOS应用之间传参用）
 */
public class Base64 {

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
