/*
 * Keeps one progress dialog reachable through the static current field: showProgress replaces it
 * and dismissProgress hides it.
 */
package app.data;

import android.app.Dialog;
import android.content.Context;

import com.freepresets.lrpresetsforphotos.R;

public class LoadingDialog extends Dialog {

    public static LoadingDialog current;

    public LoadingDialog(Context context) {
        super(context);
        this.setContentView(R.layout.dialog_progressbar);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public static void showProgress(Context context, boolean cancellable) {
        // A dialog that is still showing is cancelled first, so a second call does not stack a
        // spinner over the first.
        if (current != null && current.isShowing()) {
            current.cancel();
        }
        current = new LoadingDialog(context);
        current.setCancelable(cancellable);
        current.show();
    }

    public static void dismissProgress() {
        // current still points to the dismissed dialog afterwards, so the next showProgress sees
        // it is not showing and skips the cancel.
        if (current != null) {
            current.dismiss();
        }
    }

}
