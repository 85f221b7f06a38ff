/*
 * Holds an executor and a token listener until the provider is ready. It then reads the provider's
 * z6.a_2 and passes both to that object's b, wrapped in a w3.i_2.
 */
package app.async;

import java.util.concurrent.ExecutorService;

import p8.b_2;

import v7.j0_2;

import w3.i_2;

public final class ReadyListener implements p8.a_2.a_3 {
    public final ExecutorService executor;
    public final j0_2.b_2 listener;

    public ReadyListener(ExecutorService executorService, j0_2.b_2 listener, int i) {
        this.executor = executorService;
        this.listener = listener;
    }

    @Override // p8.a_2.a_3
    public void b(b_2 provider) {
        ((z6.a_2) provider.get()).b(new i_2(this.executor, this.listener));
    }
}
