/*
 * Serves tokens from a z6.a_2 held in an AtomicReference, like AltTaskTokenProvider but with
 * TaskCallback types 0 and 1, so a success result is read as a y6.a_2. When nothing is held, a()
 * reports null to the listener at once. b() defers the executor and listener to the provider
 * through a ReadyListener.
 */
package app.async;

import c7.u_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import v7.j0_2;

public class TaskTokenProvider implements j0_2 {
    public final p8.a_2<z6.a_2> provider;
    public final AtomicReference<z6.a_2> currentToken;

    public TaskTokenProvider(p8.a_2<z6.a_2> provider) {
        this.provider = provider;
        currentToken = new AtomicReference<>();
        ((u_2) provider).a(new r0.b_2(this));
    }

    @Override // v7.j0_2
    public void a(boolean forceRefresh, a_2 listener) {
        z6.a_2 token = currentToken.get();
        if (token != null) {
            token
                    .a(forceRefresh)
                    .f(new TaskCallback(listener, 0))
                    .d(new TaskCallback(listener, 1));
        } else {
            ((v7.c_2) listener).a(null);
        }
    }

    @Override // v7.j0_2
    public void b(ExecutorService executor, b_2 listener) {
        ((u_2) provider).a(new ReadyListener(executor, listener, 0));
    }
}
