package ads.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * Opens the {@code "update_app_url"} stored in the ad config preferences
 * (default {@code "http://"}, or an empty URI when the preferences are missing).
 */
public class UpdateAppClickListener implements View.OnClickListener {

    public final AdActivity host;

    public UpdateAppClickListener(AdActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prefs = host.adConfig.prefs;
        String updateAppUrl = prefs != null ? prefs.getString("update_app_url", "http://") : "";
        // Implicit VIEW intent, so the system chooses which app opens the parsed URI.
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(updateAppUrl));
        // startActivity throws ActivityNotFoundException when no installed app can handle the URI.
        host.startActivity(intent);
    }
}
