package ads.listeners;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad id lookup: the id stored by the config fetch wins, and the string resource is the fallback.
 */
public final class AdIdDefaults {

    public static String get(Context context, int defaultResId, SharedPreferences prefs, String key) {
        return prefs.getString(key, context.getString(defaultResId));
    }
}
