package com.example.dapdelivery;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.dapdelivery.retrofit.ApiClient;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Waits for the app's server calls under Robolectric, whose main looper runs only when asked.
 */
public class ServerCalls {

    /** Runs the main looper until no call is left and every callback has run. */
    public static void settle() throws InterruptedException {
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() == 0) {
                    return;
                }
            }
            Thread.sleep(10);
        }
    }
}
