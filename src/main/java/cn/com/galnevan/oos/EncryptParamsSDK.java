/*
 * Decodes the same reversed-Base64 parameter string, but takes it from the launching Intent's
 * "EncryptParams" extra instead of a content provider. The constructor decodes it once, and the
 * getters split that stored result by position. Each getter returns null when there was no intent
 * or no extra.
 */
package cn.com.galnevan.oos;

import android.content.Intent;

public class EncryptParamsSDK {
    private String decryptParams = null;

    public EncryptParamsSDK(Intent intent) {
        if (intent != null) {
            String params = intent.getStringExtra("EncryptParams");
            if (params != null) {
                // Reverse first, then decode, as the extra holds the Base64 text backwards.
                decryptParams = new String(Base64.decode(new StringBuffer(params).reverse().toString()));
            }
        }
    }

    public String handleOpenURL() {
        return decryptParams;
    }

    // 版本号
    public String getVersion() throws Exception {

        return decryptParams == null ? null : decryptParams.split("&")[0].split("=")[1];
    }

    // LoginID
    public String getLoginId() throws Exception {

        return decryptParams == null ? null : decryptParams.split("&")[1].split("=")[1];
    }

    // LoginName
    public String getLoginName() throws Exception {

        return decryptParams == null ? null : decryptParams.split("&")[2].split("=")[1];
    }

    // SubAccounts
    public String getSubAccounts() throws Exception {

        return decryptParams == null ? null : decryptParams.split("&")[3].split("=")[1];
    }

    // Domain前缀
    public String getDomain() throws Exception {

        return decryptParams == null ? null : decryptParams.split("&")[1].split("=")[1].split("/")[0];
    }
}
