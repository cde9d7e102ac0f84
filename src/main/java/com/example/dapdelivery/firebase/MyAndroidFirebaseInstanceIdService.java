/*
 * Fetches the current Firebase instance ID token whenever the platform reports a token refresh and
 * writes to the debug log only whether it was received or null; this service does nothing else
 * with it.
 */
package com.example.dapdelivery.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyAndroidFirebaseInstanceIdService extends FirebaseInstanceIdService {

    private static final String TAG = "MyAndroidFCMIIDService";
    @Override
    public void onTokenRefresh() {

        super.onTokenRefresh();

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // The token itself is not logged
        Log.d( TAG, "Refreshed token: " + (refreshedToken != null ? "received" : "null") );
    }
}
