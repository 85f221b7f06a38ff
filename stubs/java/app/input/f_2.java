// Stand-in for an obfuscated input-content holder used by app/input; hands on to the platform InputContentInfo.
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class f_2 {
    public final a_2 a;

    public f_2(a_2 impl) {
        this.a = impl;
    }

    /** API 25+: wraps the platform InputContentInfo. */
    public static final class a_2 {
        private final InputContentInfo info;

        public a_2(InputContentInfo info) {
            this.info = info;
        }

        public Object a() {
            return info;
        }

        public Uri b() {
            return info.getContentUri();
        }

        public void c() {
            info.requestPermission();
        }

        public Uri d() {
            return info.getLinkUri();
        }

        public ClipDescription getDescription() {
            return info.getDescription();
        }
    }
}
