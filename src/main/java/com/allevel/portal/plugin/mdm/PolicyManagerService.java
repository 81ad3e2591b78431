/*
 * Service whose onBind returns null, so binding to it yields no interface for clients.
 */
package com.allevel.portal.plugin.mdm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * MDM部署服务
 */
public class PolicyManagerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
