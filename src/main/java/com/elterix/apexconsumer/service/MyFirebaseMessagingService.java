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

/**
 * Turns incoming FCM messages into a local notification, plus a local broadcast when a data
 * message carries a type.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private String tag = MyFirebaseMessagingService.class.getSimpleName();


    /**
     * A session exists when the stored Cognito user id is non-empty.
     */
    private boolean hasSession(){
        return !new AppPreferences().getCognitoUserId(MyFirebaseMessagingService.this).isEmpty();
    }

    /**
     * Tapping the notification opens login without a session, otherwise the notifications screen.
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
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Request code 0 and notification id 0 are fixed, so each new notification replaces
            // the previous one. FLAG_ONE_SHOT lets the intent fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);

            NotificationCompat.Builder notificationBuilder;

            if (Build.VERSION.SDK_INT >= 26) {
                // This id must match the channel created below; from API 26 a notification on an
                // unregistered channel is not shown.
                String CHANNEL_ID = "notify_001";
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
            } else {
                notificationBuilder = new NotificationCompat.Builder(this);
            }

            notificationBuilder.v(R.drawable.ic_notification_icon);
            notificationBuilder.k(messageBody);
            notificationBuilder.h(ContextCompat.d(getApplicationContext(), R.color.splash_screen_background));
            notificationBuilder.i(true);
            notificationBuilder.m(-1);
            notificationBuilder.t(NotificationCompat.PRIORITY_MAX);
            notificationBuilder.f(true);
            notificationBuilder.j(pendingIntent);

            NotificationCompat.c_2 bigTextStyle = new NotificationCompat.c_2();
            bigTextStyle.g(messageBody);
            notificationBuilder.x(bigTextStyle);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (null != notificationManager) {

                if (Build.VERSION.SDK_INT >= 26) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    // Re-creating an existing channel does not reset it, so running this for every
                    // message leaves user changes intact.
                    NotificationChannel notificationChannel = new NotificationChannel("notify_001", "Channel human readable title", importance);
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                notificationManager.notify(0, notificationBuilder.b());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(tag, "From: " + remoteMessage.n());

        // Check if message contains a data payload.
        if (remoteMessage.m().size() > 0) {
            Log.d(tag, "Message data payload: " + remoteMessage.m());

            // Any timestamp text is appended straight after the message with no separator. A
            // non-numeric timestamp makes parseLong throw, and this method does not catch it.
            String body = "";

            if(remoteMessage.m().containsKey("message")){
                body = remoteMessage.m().get("message");
            }

            if(remoteMessage.m().containsKey("timestamp")){
                String timestamp = remoteMessage.m().get("timestamp");
                long unixTime = Long.parseLong(timestamp);
                body += DateUtils2.formatDateTimeEn(unixTime);
            }

            if(remoteMessage.m().containsKey("type")){
                String type = remoteMessage.m().get("type");
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
                // The action string must match the one the receivers register for.
                Intent intent = new Intent("NOTIFICATION_REQUEST_INTENT");
                intent.putExtra("type", type);
                localBroadcastManager.d(intent);
            }

            showNotification(body);

        }

        // Check if message contains a notification payload.
        else if (remoteMessage.o() != null) {
            Log.d(tag, "Message Notification Body: " + remoteMessage.o().a());
            showNotification(remoteMessage.o().c());
        }
    }
}
