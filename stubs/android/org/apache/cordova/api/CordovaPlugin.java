// Stand-in for Cordova's CordovaPlugin (org.apache.cordova.api, not served here): the host sets cordova, then calls execute.
package org.apache.cordova.api;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {

    public CordovaInterface cordova;

    /** Returns false: the action is not known to this plug-in. */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }
}
