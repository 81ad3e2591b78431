// Stand-in for Cordova's PluginResult (org.apache.cordova.api, not served here): a status and an optional text message.
package org.apache.cordova.api;

public class PluginResult {

    /**
     * Only two of Cordova's status values.
     */
    public enum Status {
        OK,
        JSON_EXCEPTION
    }

    private final Status status;
    private final String message;

    public PluginResult(Status status) {
        this(status, null);
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
