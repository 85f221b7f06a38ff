package ads.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the promoted app's link ({@code "ad_app_url"}) from the service dialog.
 */
public class DialogDownloadClickListener implements View.OnClickListener {

    public final AdActivity host;

    public DialogDownloadClickListener(AdActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(host.adConfig.getServiceLink()));
        host.startActivity(intent);
    }
}
