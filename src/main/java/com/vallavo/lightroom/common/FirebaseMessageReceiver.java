package com.vallavo.lightroom.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import com.freepresets.lrpresetsforphotos.R;
import com.google.firebase.messaging.FirebaseMessagingService;

import compat.NotificationBuilder;

import messaging.PushMessage;

/**
 Receive push notification send with help of firebase cloud messaging
 **/
public class FirebaseMessageReceiver extends FirebaseMessagingService {

    /**
     * Only messages carrying a notification payload produce a notification; other messages are
     * ignored here.
     */
    @Override
    public void c(PushMessage remoteMessage) {
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            String message = remoteMessage.getNotification().body;
            String title = remoteMessage.getNotification().title;
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationBuilder mBuilder = new NotificationBuilder(this, null);
            mBuilder.notification.icon = R.mipmap.ic_launcher;
            mBuilder.setContentText(message);
            mBuilder.setContentTitle(title);
            // FLAG_AUTO_CANCEL removes the notification once the user taps it.
            mBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
            mBuilder.setSound(defaultSoundUri);

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The fixed id 0 makes each new message replace the previous notification instead of
            // stacking another one.
            mNotificationManager.notify(0, mBuilder.build());
        }
    }

}
