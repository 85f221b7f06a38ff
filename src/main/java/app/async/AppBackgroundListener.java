/*
 * Forwards foreground and background changes to the analytics object under the key
 * app_in_background: true calls c with it and false calls h.
 */
package app.async;

import t7.k_2;

public class AppBackgroundListener implements u6.d_2.b_2 {
    public final t7.e_2 analytics;

    public AppBackgroundListener(r7.g_2 unused, t7.e_2 analytics) {
        this.analytics = analytics;
    }

    @Override
    public void a(boolean inBackground) {
        if (inBackground) {
            ((k_2) analytics).c("app_in_background");
        } else {
            ((k_2) analytics).h("app_in_background");
        }
    }
}
