package ads.listeners;

import java.util.concurrent.Callable;

/**
 * Runs the wrapped {@link Callable} and discards its result.
 */
public class PreloadedNullReturningCallable implements Callable {

    public final Callable callable;

    public PreloadedNullReturningCallable(AdActivity host, Callable callable) {
        this.callable = callable;
    }

    @Override
    public Object call() throws Exception {
        // Exceptions from the wrapped callable propagate; only its return value is replaced by
        // null.
        callable.call();
        return null;
    }
}
