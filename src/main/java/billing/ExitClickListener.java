package billing;

import android.view.View;

import com.vallavo.lightroom.activity.MainActivity;

/**
 * "Yes" in the exit dialog: finishes the main screen, which leaves the app.
 */
public class ExitClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
