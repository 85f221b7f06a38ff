// Stand-in for a Firebase Cloud Messaging message: its data and its optional notification part.
package messaging;

import java.util.Map;

public class PushMessage {
    public final Map<String, String> data;
    public final Notification notification;

    public PushMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    /** Null when the message has no notification payload. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        public final String title;
        public final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }
    }
}
