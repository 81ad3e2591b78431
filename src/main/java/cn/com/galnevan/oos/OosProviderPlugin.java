/*
 * Cordova plugin that sends the provider-decoded parameter string back to JavaScript through the
 * callback.
 */
package cn.com.galnevan.oos;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class OosProviderPlugin extends CordovaPlugin {

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        boolean flag = true;
        PluginResult result = null;
        PluginResult.Status status = PluginResult.Status.OK;
        try {
            String decryptParams = null;
            // Any other action still reports OK with a null message, and execute returns true.
            if (action.equals("readOosParams")) {
                decryptParams = BSMCPBaseUtils.handleOpenURL(cordova.getActivity());
            }
            result = new PluginResult(status, decryptParams);
            callbackContext.sendPluginResult(result);
        } catch (Exception e) {
            flag = false;
            result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
            callbackContext.sendPluginResult(result);
        }
        return flag;
    }
}
