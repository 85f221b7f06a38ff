/*
 * Serves tokens from a b7.a_2 held in an AtomicReference. a() asks the held object for a token
 * task and attaches TaskCallback types 2 and 3 as its success and failure handlers, or reports
 * null when nothing is held. b() hands the executor and listener to the provider wrapped in a
 * w3.f_2.
 */
package app.async;

import c7.u_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import v7.j0_2;

import w3.f_2;

public class AltTaskTokenProvider implements j0_2 {
    public final p8.a_2<b7.a_2> provider;
    public final AtomicReference<b7.a_2> currentToken;

    public AltTaskTokenProvider(p8.a_2<b7.a_2> provider) {
        this.provider = provider;
        // The reference starts empty, so a() reports null until a b7.a_2 is stored in it.
        currentToken = new AtomicReference<>();
        ((u_2) provider).a(new r0.b_2(this));
    }

    @Override // v7.j0_2
    public void a(boolean forceRefresh, a_2 listener) {
        b7.a_2 token = currentToken.get();
        if (token != null) {
            // Types 2 and 3 fall into TaskCallback's default branches: success reports the token,
            // and failure reports the message.
            token
                    .a(forceRefresh)
                    .f(new TaskCallback(listener, 2))
                    .d(new TaskCallback(listener, 3));
        } else {
            ((v7.c_2) listener).a(null);
        }
    }

    @Override // v7.j0_2
    public void b(ExecutorService executor, b_2 listener) {
        ((u_2) provider).a(new f_2(executor, listener));
    }
}
