// Stand-in for Cordova's plug-in host interface (org.apache.cordova.api, not served here).
package org.apache.cordova.api;

import android.app.Activity;

/**
 * Only getActivity; Cordova's interface also offers startActivityForResult and getThreadPool.
 */
public interface CordovaInterface {

    Activity getActivity();
}
