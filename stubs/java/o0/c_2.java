// Stand-in for an obfuscated content-info type (a clip with its source, link and extras) used by app/input (no served version holds it).
package o0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class c_2 {
    /** The platform ContentInfo built by a_2, or the c_3 that holds the parts below API 31. */
    final Object content;

    c_2(Object content) {
        this.content = content;
    }

    public interface b_2 {
        void b(Uri linkUri);

        void a(Bundle extras);

        c_2 build();
    }

    /** API 31+: builds the platform ContentInfo. */
    public static final class a_2 implements b_2 {
        private final ContentInfo.Builder builder;

        public a_2(ClipData clip, int source) {
            builder = new ContentInfo.Builder(clip, source);
        }

        @Override
        public void b(Uri linkUri) {
            builder.setLinkUri(linkUri);
        }

        @Override
        public void a(Bundle extras) {
            builder.setExtras(extras);
        }

        @Override
        public c_2 build() {
            return new c_2(builder.build());
        }
    }

    /** Below API 31: keeps the parts. */
    public static final class c_3 implements b_2 {
        public final ClipData clip;
        public final int source;
        public Uri linkUri;
        public Bundle extras;

        public c_3(ClipData clip, int source) {
            this.clip = clip;
            this.source = source;
        }

        @Override
        public void b(Uri linkUri) {
            this.linkUri = linkUri;
        }

        @Override
        public void a(Bundle extras) {
            this.extras = extras;
        }

        @Override
        public c_2 build() {
            return new c_2(this);
        }
    }
}
