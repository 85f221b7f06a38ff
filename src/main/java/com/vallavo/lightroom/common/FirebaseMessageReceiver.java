/*
 * Turns each incoming push message that carries a notification payload into a local system
 * notification. The notification uses the payload's title and body, the app's launcher icon and
 * the default notification sound. Messages without that payload show nothing.
 */
package com.vallavo.lightroom.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import com.freepresets.lrpresetsforphotos.R;
import com.google.firebase.messaging.FirebaseMessagingService;

import androidx.core.app.NotificationCompat;

import messaging.PushMessage;

/**
 Receive push notification send with help of firebase cloud messaging
 **/
public class FirebaseMessageReceiver extends FirebaseMessagingService {

    @Override
    public void c(PushMessage remoteMessage) {
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            String message = remoteMessage.getNotification().body;
            String title = remoteMessage.getNotification().title;
            // The default notification sound is looked up from the system's settings again for
            // each message.
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, null);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setContentText(message);
            mBuilder.setContentTitle(title);
            // Auto-cancel removes the notification once the user taps it.
            mBuilder.setAutoCancel(true);
            mBuilder.setSound(defaultSoundUri);

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // With the fixed id 0, each new notification replaces the one still shown from an
            // earlier message instead of adding another.
            mNotificationManager.notify(0, mBuilder.build());
        }
    }

}
