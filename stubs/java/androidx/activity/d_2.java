// Stand-in for an obfuscated startup Runnable that transport/TransportImpl hands to the work initializer (no library serves it).
package androidx.activity;

import work.WorkInitializer;

public final class d_2 implements Runnable {
    public final WorkInitializer initializer;

    public d_2(WorkInitializer initializer) {
        this.initializer = initializer;
    }

    /** The initializer has no startup step that any caller here uses, so there is nothing to run. */
    @Override
    public void run() {}
}
