/*
 * Handles Firebase Cloud Messaging callbacks: a new registration token is saved with AppPref, and
 * an incoming message with a notification part is turned into a local notification. FCM calls
 * onMessageReceived for notification messages only while the app is in the foreground; otherwise
 * the system tray shows them itself. The notification body is expected to be a JSON object whose
 * "message" string becomes the notification text. Any exception from parsing or posting is caught
 * and printed, so a malformed body just produces no notification.
 */
package com.example.dapdelivery.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.example.dapdelivery.R;
import com.example.dapdelivery.activities.SplashActivity;
import com.example.dapdelivery.utils.AppPref;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

public class MyAndroidFirebaseMsgService extends FirebaseMessagingService {

    private static final String TAG = "MyAndroidFCMService";

    /**
     * message and message_json are instance fields that each received message overwrites, so they
     * hold only the latest one.
     */
    private String message = null;
    private String message_json;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // Each new token replaces the stored one in AppPref.
        AppPref.setKeyFcmToken(getApplicationContext(),token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

        Log.d( TAG, "From: " + remoteMessage.getFrom() );
        // A data-only message has no notification part, so there is nothing to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Log.d( TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody() );

        try {
            // The body text itself is parsed as JSON; a plain-text body makes the JSONObject
            // constructor throw, and the catch below absorbs that.
            message_json = remoteMessage.getNotification().getBody();

            if(message_json!=null){
                JSONObject json = new JSONObject(message_json);

                // getString throws if the key is absent, which also ends in the catch, so no
                // notification is posted.
                message = json.getString("message");
                if(message!=null){
                    createNotificationNew(message,remoteMessage,json);
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens SplashActivity right away, then posts two notifications. Both use id 0, so the one
     * posted last, which opens SplashActivity on a tap, replaces the first and at most one is
     * visible.
     */
    private void createNotificationNew(String messageBody, RemoteMessage remoteMessage, JSONObject json) throws Exception {

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Art of Trading")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(sound);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        Intent intent1 = new Intent(this, SplashActivity.class);
        // Starting an activity from a service requires a new task
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
        manager.notify(0, builder.build());
        createNotification(messageBody);

    }

    private void createNotification(String messageBody) throws Exception {
        Intent intent = new Intent(this, SplashActivity.class);

        // CLEAR_TOP finishes any activities above an existing SplashActivity in its task, so the
        // splash screen ends up on top.
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, so only the first tap launches
        // the activity.
        PendingIntent pendingIntent = PendingIntent.getActivity( this, 0, intent,PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Art of Trading")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify( 0, notificationBuilder.build());

    }
}
