package app.presets.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Sets a drawable resource, resolved through the activity's Resources, on an image view.
 */
public final class ImageResourceHelper {

    /**
     * Sets {@code drawableRes} on {@code target}, resolving it against the host
     * Activity's Resources.
     */
    public static void setImageFromResource(Activity activity, int drawableRes, ImageView target) {
        // Resolved at call time against the activity's Resources; an unknown id throws
        // Resources.NotFoundException.
        Drawable temp = activity.getResources().getDrawable(
                drawableRes
        );
        target.setImageDrawable(temp);
    }
}
