/*
 * Sends debug and error messages to Android's Log, each method under its own fixed tag so output
 * can be filtered by area; all four are switched on or off together by the SHOW_LOG constant.
 */
package com.example.dapdelivery.utils;

import android.util.Log;

public class AppLog {

    private static final String TAG_LOG = "malviya";
    private static final String TAG_ERROR = "error";
    private static final String TAG_WS = "wslog";
    private static final String TAG_LOCAL_DB = "localdb";
    /**
     * Set to true, so every call reaches Log.
     */
    private static final boolean SHOW_LOG = true;

    public static void d(String msg) {
        if (SHOW_LOG) {
            Log.d(TAG_LOG, msg);
        }
    }

    public static void error(String msg) {
        if (SHOW_LOG) {
            Log.e(TAG_ERROR, msg);
        }
    }

    public static void wsLog(String msg) {
        if (SHOW_LOG) {
            Log.d(TAG_WS, msg);
        }
    }

    public static void localDbLog(String msg){
        if(SHOW_LOG){
            Log.d(TAG_LOCAL_DB,msg);
        }
    }
}
