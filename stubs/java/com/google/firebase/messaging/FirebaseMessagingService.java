// Stand-in for Firebase Cloud Messaging's service: the extras of the intent that starts it are one
// message (gcm.notification.title / gcm.notification.body form the notification, the rest is data).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

import messaging.PushMessage;

public abstract class FirebaseMessagingService extends Service {
    /** Handles one received message. */
    public abstract void c(PushMessage message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Map<String, String> data = new HashMap<>();
        Bundle extras = intent.getExtras();
        for (String key : extras.keySet()) {
            data.put(key, String.valueOf(extras.get(key)));
        }
        String title = data.remove("gcm.notification.title");
        String body = data.remove("gcm.notification.body");
        c(new PushMessage(data, title == null && body == null ? null : new PushMessage.Notification(title, body)));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
