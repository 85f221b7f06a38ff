/*
 * A click handler that dismisses the dialog it was built with; the MainActivity argument is not
 * stored.
 */
package app.billing;

import android.app.Dialog;
import android.view.View;

import com.vallavo.lightroom.activity.MainActivity;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(MainActivity mainActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        this.dialog.dismiss();
    }
}
