/*
 * Holds the app's permission name constants as nested static string fields.
 */
package cn.com.allevel.wmh.cnpc;

/**
 * 此类包含应用程序的所有权限的名称。
 * 
 */
public final class Manifest {

    public static final class permission {

        public static final java.lang.String JPUSH_MESSAGE = "cn.com.allevel.wmh.cnpc.permission.JPUSH_MESSAGE";
    }
}
