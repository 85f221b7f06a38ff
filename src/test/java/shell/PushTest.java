/*
 * Checks the push service. Each message is delivered as a messaging-event intent to a newly
 * created FirebaseMessageReceiver, which posts a notification under id 0 when the message has a
 * title and body. Every post uses id 0, so a second message replaces the first instead of adding
 * another. A message without the notification fields does not replace what is shown.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.freepresets.lrpresetsforphotos.R;
import com.vallavo.lightroom.common.FirebaseMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Always sets an after-image URL. The gcm.notification title and body keys are added only when
     * title is non-null, which makes push(null, null) a data-only message.
     */
    static void push(String title, String body) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("afterImageUrl", "http://localhost/a.jpg");
        if (title != null) {
            message.putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", body);
        }
        // A new service instance handles each message with start id 1. The shadow notification
        // manager is shared, so posts build up across calls.
        Robolectric.buildService(FirebaseMessageReceiver.class, message).create().startCommand(0, 1);
    }

    @Test
    public void notificationMessagePostsNotificationZeroAndReplacesIt() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowNotificationManager manager = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        push("New preset", "Warm tones");
        Notification posted = manager.getNotification(0);
        assertEquals("New preset", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Warm tones", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification must use the launcher icon and carry the auto-cancel flag, so tapping
        // it dismisses it.
        assertEquals(R.mipmap.ic_launcher, posted.getSmallIcon().getResId());
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // A titled push and then an untitled one leave a single notification holding "Second", so
        // the untitled push changed nothing.
        push("Second", "Cool tones");
        push(null, null);
        assertEquals(1, manager.size());
        assertEquals("Second", manager.getNotification(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
