/*
 * Feeds built FCM messages and token events to the app's two messaging services under Robolectric,
 * then checks what they post, start, store and log. A message whose notification body is JSON with
 * a message field becomes a notification and starts the splash screen. Other bodies and data-only
 * messages produce neither. New tokens are checked in the pref shared preferences, and the
 * token-refresh service's debug log is read through ShadowLog.
 */
package com.example.dapdelivery.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.dapdelivery.activities.SplashActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {
    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * The gcm.n keys give the RemoteMessage a notification part whose body is the given string.
     */
    private static RemoteMessage message(String body) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender");
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", body);
        return new RemoteMessage(bundle);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Clears FirebaseApp instances so the app set up by the refresh test does not carry over into
     * other tests.
     */
    @After
    public void clearFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void aJsonMessageIsNotifiedAndOpensTheSplashScreen() {
        MyAndroidFirebaseMsgService service = Robolectric.buildService(MyAndroidFirebaseMsgService.class).create().get();
        service.onMessageReceived(message("{\"message\":\"New order assigned\"}"));

        // The notification is posted with id 0; its text is the JSON message field and its title
        // is a fixed string.
        Notification notification = shadowOf(notificationManager()).getNotification(0);
        assertEquals("New order assigned", shadowOf(notification).getContentText());
        assertEquals("Art of Trading", shadowOf(notification).getContentTitle());
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is needed because the activity is started from a service rather than from an
        // activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aBodyThatIsNotSuchJsonOrADataOnlyMessagePostsNothing() {
        MyAndroidFirebaseMsgService service = Robolectric.buildService(MyAndroidFirebaseMsgService.class).create().get();
        // Three inputs follow: a plain text body, JSON without a message field, and a bundle with
        // no notification keys whose message sits only in the data.
        service.onMessageReceived(message("New order assigned"));
        service.onMessageReceived(message("{\"title\":\"New order\"}"));
        Bundle data = new Bundle();
        data.putString("from", "sender");
        data.putString("message", "New order assigned");
        service.onMessageReceived(new RemoteMessage(data));

        assertEquals(0, shadowOf(notificationManager()).size());
        assertNull(shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void aNewTokenIsKept() {
        // The token is written to the pref file under fcm_token.
        Robolectric.buildService(MyAndroidFirebaseMsgService.class).create().get().onNewToken("token-2");
        assertEquals("token-2", application.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("fcm_token", null));
    }

    @Test
    public void aTokenRefreshLogsWhetherATokenCame() {
        // Registering the init provider sets up the default FirebaseApp before the service runs.
        // Logs are cleared after it, so only the refresh's own lines are read.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.example.dapdelivery.firebaseinitprovider");
        ShadowLog.clear();
        Robolectric.buildService(MyAndroidFirebaseInstanceIdService.class).create().get().onTokenRefresh();

        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyAndroidFCMIIDService")) {
            // The expected line carries null, since no token is issued in this test.
            logged |= item.type == Log.DEBUG && item.msg.equals("Refreshed token: null");
        }
        assertTrue(logged);
    }
}
