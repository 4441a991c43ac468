/*
 * Receives Firebase push messages, saves refreshed push tokens into AppPreferences and turns each
 * incoming message into a system notification. For data messages the text is the message field
 * followed by a formatted timestamp, and a type field is also sent as an in-app local broadcast;
 * messages with only a notification part use its body, or its title when the body is null. Tapping
 * the notification opens the notifications screen when a user id is stored, otherwise the login
 * screen.
 */
package com.elterix.apexconsumer.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityLogin;
import com.elterix.apexconsumer.activity.ActivityNotifications;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.util.DateUtils2;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private String tag = MyFirebaseMessagingService.class.getSimpleName();


    /**
     * A stored Cognito user id that is not empty counts as a signed-in session.
     */
    private boolean hasSession(){
        return !new AppPreferences().getCognitoUserId(MyFirebaseMessagingService.this).isEmpty();
    }

    /**
     * Chooses the screen a tapped notification opens: the notifications screen with a session, the
     * login screen without one.
     */
    private Intent buildLaunchIntent(){
        Intent intent;
        if(!hasSession()){
            intent = new Intent(MyFirebaseMessagingService.this, ActivityLogin.class);
        }else{
            intent = new Intent(MyFirebaseMessagingService.this, ActivityNotifications.class);
        }
        return intent;
    }

    private void showNotification(String messageBody) {
        try {
            Intent intent = buildLaunchIntent();
            // If the chosen activity is already in the task, the activities above it are closed
            // rather than left stacked over it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // FLAG_ONE_SHOT lets the intent fire only once, and FLAG_IMMUTABLE stops the receiving
            // side from altering it.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder notificationBuilder;

            // API 26 and up require a channel; the builder and the channel created below share the
            // id notify_001, which must match for the notification to appear.
            if (Build.VERSION.SDK_INT >= 26) {
                String CHANNEL_ID = "notify_001";
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
            } else {
                notificationBuilder = new NotificationCompat.Builder(this);
            }

            notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon);
            notificationBuilder.setContentText(messageBody);
            notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.splash_screen_background));
            notificationBuilder.setColorized(true);
            // Sound, vibration and light defaults plus maximum priority apply on older versions;
            // from API 26 the channel's default importance governs instead.
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentIntent(pendingIntent);

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(messageBody);
            notificationBuilder.setStyle(bigTextStyle);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (null != notificationManager) {

                if (Build.VERSION.SDK_INT >= 26) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel notificationChannel = new NotificationChannel("notify_001", "Channel human readable title", importance);
                    // Creating a channel that already exists does not fail, so this runs for every
                    // notification.
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                // The fixed id 0 means each new notification replaces the one before it.
                notificationManager.notify(0, notificationBuilder.build());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onNewToken(String token) {
        // Saves every refreshed token into AppPreferences for other code to read.
        new AppPreferences().setPushToken(MyFirebaseMessagingService.this, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(tag, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(tag, "Message data payload: " + remoteMessage.getData());

            // Stays empty unless message is present; a timestamp alone then yields just the
            // formatted date.
            String body = "";

            if(remoteMessage.getData().containsKey("message")){
                body = remoteMessage.getData().get("message");
            }

            if(remoteMessage.getData().containsKey("timestamp")){
                String timestamp = remoteMessage.getData().get("timestamp");
                // A non-numeric timestamp makes parseLong throw here, before any notification is
                // built; the formatted date is appended with no separator.
                long unixTime = Long.parseLong(timestamp);
                body += DateUtils2.formatDateTimeEn(unixTime);
            }

            if(remoteMessage.getData().containsKey("type")){
                String type = remoteMessage.getData().get("type");
                // The type goes out as a local broadcast with action NOTIFICATION_REQUEST_INTENT,
                // seen only by receivers in this app's process, before the notification is posted.
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
                Intent intent = new Intent("NOTIFICATION_REQUEST_INTENT");
                intent.putExtra("type", type);
                localBroadcastManager.sendBroadcast(intent);
            }

            showNotification(body);

        }

        // Check if message contains a notification payload.
        else if (remoteMessage.getNotification() != null) {
            Log.d(tag, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            String notificationBody = remoteMessage.getNotification().getBody();
            // Only reached when the data map is empty; a null body falls back to the title.
            showNotification(notificationBody != null ? notificationBody : remoteMessage.getNotification().getTitle());
        }
    }
}
