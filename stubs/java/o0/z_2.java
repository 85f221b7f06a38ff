// Stand-in for an obfuscated view helper that offers content to a view, used by app/input (no served version holds it).
package o0;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

public final class z_2 {

    /**
     * Offers the content to the view and returns the part it did not take, or null when it took
     * all. Below API 31 views take no content, so all of it comes back.
     */
    public static c_2 l(View view, c_2 content) {
        if (Build.VERSION.SDK_INT < 31) {
            return content;
        }
        ContentInfo remaining = view.performReceiveContent((ContentInfo) content.content);
        return remaining == null ? null : new c_2(remaining);
    }
}
