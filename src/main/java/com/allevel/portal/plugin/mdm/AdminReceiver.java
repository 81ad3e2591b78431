package com.allevel.portal.plugin.mdm;

import android.app.admin.DeviceAdminReceiver;

/**
 * MDM部署的设备管理组件
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
