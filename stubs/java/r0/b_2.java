// Stand-in for an obfuscated availability handler that app/async's token providers register (no library serves it).
package r0;

import app.async.AltTaskTokenProvider;
import app.async.TaskTokenProvider;

import v7.j0_2;

/** Stores the provided instance as the owning token provider's current token. */
public final class b_2 implements p8.a_2.a_3 {
    private final j0_2 owner;

    public b_2(j0_2 owner) {
        this.owner = owner;
    }

    @Override
    public void b(p8.b_2 provider) {
        if (owner instanceof TaskTokenProvider) {
            ((TaskTokenProvider) owner).currentToken.set((z6.a_2) provider.get());
        } else {
            ((AltTaskTokenProvider) owner).currentToken.set((b7.a_2) provider.get());
        }
    }
}
