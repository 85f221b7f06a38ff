package ads.listeners;

import java.util.concurrent.Callable;

/**
 * Runs the wrapped {@link Callable} when posted; its exceptions are printed and swallowed.
 */
public class CallableRunnable implements Runnable {

    public final AdActivity host;
    public final Callable callable;

    public CallableRunnable(AdActivity host, Callable callable) {
        this.host = host;
        this.callable = callable;
    }

    @Override
    public void run() {
        try {
            callable.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
