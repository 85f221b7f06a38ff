/*
 * Click handler that closes the service dialog the host activity is holding.
 */
package ads.listeners;

import android.view.View;

/**
 * Dismisses the host's service dialog.
 */
public class NoUpdateNoticeDismissClickListener implements View.OnClickListener {

    public final AdActivity host;

    public NoUpdateNoticeDismissClickListener(AdActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // The field is read at click time, so it dismisses whichever dialog the host holds at that
        // moment.
        host.serviceDialog.dismiss();
    }
}
