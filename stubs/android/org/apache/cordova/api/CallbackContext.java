// Stand-in for Cordova's CallbackContext (org.apache.cordova.api, not served here): keeps the last result for the host.
package org.apache.cordova.api;

public class CallbackContext {

    private PluginResult lastResult;

    /**
     * Only stores the result; Cordova's sends it to the WebView.
     */
    public void sendPluginResult(PluginResult pluginResult) {
        lastResult = pluginResult;
    }

    /** The last result the plug-in sent, or null. */
    public PluginResult getLastResult() {
        return lastResult;
    }
}
