// Stand-in for an obfuscated theme-wrapping context used by app/theme; extends appcompat's ContextThemeWrapper.
package k;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

public class c_2 extends ContextThemeWrapper {
    /** The theme resource this context was wrapped with. */
    public final int a;

    public c_2(Context base, int themeResId) {
        super(base, themeResId);
        this.a = themeResId;
    }
}
