/*
 * Reads an encoded parameter string from a content provider, reverses it and Base64-decodes it,
 * then hands out its fields by position. The decoded text is expected as key=value pairs joined by
 * '&', in the order Version, LoginID, LoginName, SubAccounts, and Domain is the part of the
 * LoginID value before its first '/'. newInstance keeps one shared instance, and that instance
 * holds the decoded string once it is non-empty. The static getParams does the same positional
 * parsing on any string the caller passes in.
 */
package cn.com.galnevan.oos;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class BSMCPBaseUtils {
    private static BSMCPBaseUtils mInstance;
    private static final Uri USER_PROVIDER_URI = Uri.parse("content://cn.com.galnevan.provider.UserProvider/provider_user");
    /**
     * Stays null when the provider gives no cursor or no rows, which makes newInstance build a new
     * instance on its next call.
     */
    private String decryptParams = null;

    @SuppressWarnings("deprecation")
    private BSMCPBaseUtils(Context context) {
        if (TextUtils.isEmpty(decryptParams)) {
            decryptParams = handleOpenURL(context);
        }
    }

    public synchronized static BSMCPBaseUtils newInstance(Context context) {
        // Until the provider has given its parameters, each call reads it again.
        if (mInstance == null || TextUtils.isEmpty(mInstance.decryptParams)) {
            mInstance = new BSMCPBaseUtils(context);
        }
        return mInstance;
    }

    // 从内容提供者读取参数，反转后再做Base64解码
    @Deprecated
    public static String handleOpenURL(Context context) {
        Cursor cursor = context.getContentResolver().query(USER_PROVIDER_URI, new String[] { "params" }, null, null, null);
        String decryptParams = null;

        if (cursor != null) {
            // Only the first row is read; an empty cursor leaves the result null but is still
            // closed below.
            if (cursor.moveToFirst()) {
                String encryptParams = cursor.getString(cursor.getColumnIndex("params"));
                // The stored text is Base64 written backwards, so it must be reversed before
                // decoding.
                encryptParams = new StringBuffer(encryptParams).reverse().toString();

                decryptParams = new String(Base64.decode(encryptParams));
            }
            cursor.close();
        }
        return decryptParams;
    }

    @Deprecated
    public static String getParams(String param, String parmStr) {
        String value = null;
        if ("Version".equals(param)) {
            value = parmStr.split("&")[0].split("=")[1];
        } else if ("LoginID".equals(param)) {
            value = parmStr.split("&")[1].split("=")[1];
        } else if ("LoginName".equals(param)) {
            value = parmStr.split("&")[2].split("=")[1];
        } else if ("SubAccounts".equals(param)) {
            value = parmStr.split("&")[3].split("=")[1];
        } else if ("Domain".equals(param)) {
            // For example, LoginID=corp/jane gives the Domain corp, and a value with no '/' comes
            // back whole.
            value = parmStr.split("&")[1].split("=")[1].split("/")[0];
        }
        return value;
    }

    public String getVersion() throws Exception {

        // Throws NullPointerException if the provider gave nothing, and
        // ArrayIndexOutOfBoundsException if the field or its '=' is missing.
        return decryptParams.split("&")[0].split("=")[1];
    }

    public String getLoginId() throws Exception {

        return decryptParams.split("&")[1].split("=")[1];
    }

    public String getLoginName() throws Exception {

        return decryptParams.split("&")[2].split("=")[1];
    }

    public String getSubAccounts() throws Exception {

        return decryptParams.split("&")[3].split("=")[1];
    }

    public String getDomain() throws Exception {

        return decryptParams.split("&")[1].split("=")[1].split("/")[0];
    }
}
