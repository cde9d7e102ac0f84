/*
 * Checks that each AppLog method writes its message to the log under its own tag, in call order.
 */
package com.example.dapdelivery.utils;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {

    @Test
    public void eachKindIsWrittenUnderItsTag() {
        // Clearing first makes the four calls the only entries, at indexes 0 to 3 in call order.
        ShadowLog.clear();
        AppLog.d("debug");
        AppLog.error("failed");
        AppLog.wsLog("request");
        AppLog.localDbLog("row");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        assertEquals("malviya debug", logs.get(0).tag + " " + logs.get(0).msg);
        // error is the one call checked for ERROR level; the others are checked by tag and text
        // only.
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals("error failed", logs.get(1).tag + " " + logs.get(1).msg);
        assertEquals("wslog request", logs.get(2).tag + " " + logs.get(2).msg);
        assertEquals("localdb row", logs.get(3).tag + " " + logs.get(3).msg);
    }
}
