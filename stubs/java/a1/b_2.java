// Stand-in for an obfuscated Runnable that carries a token or failure message to a listener in app/async (no library serves it).
package a1;

public final class b_2 implements Runnable {
    public final t7.c_2.a_2 listener;
    public final String value;

    public b_2(t7.c_2.a_2 listener, String value) {
        this.listener = listener;
        this.value = value;
    }

    /** The listener has no member that any caller here uses, so the value goes no further. */
    @Override
    public void run() {}
}
