package ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ads.listeners.AdActivity;

/**
 * Opens the promoted app's link ({@code "ad_app_url"}) from the main screen's service dialog.
 */
public class AppDownloadClickListener implements View.OnClickListener {

    public final AdActivity host;

    public AppDownloadClickListener(AdActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(host.adConfig.getServiceLink()));
        host.startActivity(intent);
    }
}
