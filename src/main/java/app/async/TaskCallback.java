/*
 * Adapts task success and failure callbacks to a v7.c_2 target, and the type code picks how a
 * success result is read. On success the target's a receives the result's a(). On failure an
 * a1.b_2 is built from the target's b and the exception message, then run on the target's a
 * executor.
 */
package app.async;

import java.util.Objects;

import a1.b_2;

import v7.c_2;
import v7.j0_2;

import n5.e_2;
import n5.f_2;

public final class TaskCallback implements f_2, e_2 {
    public final int type;
    public final j0_2.a_2 target;

    /**
     * Every branch stores the same target, so type affects only the two callbacks.
     */
    public TaskCallback(j0_2.a_2 target, int type) {
        this.type = type;
        if (type != 1) {
            if (type != 2) {
                this.target = target;
                return;
            }
            this.target = target;
            return;
        }
        this.target = target;
    }

    @Override // n5.f_2
    public void onSuccess(Object obj) {
        // Type 0 hands the token string from the y6.a_2 result to the target. Every other type,
        // including 2 from AltTaskTokenProvider, hands the token string of the a7.a_2 result.
        switch (this.type) {
            case 0:
                ((c_2) this.target).a(((y6.a_2) obj).a());
                return;
            default:
                // A null result throws NullPointerException here before the target is reached.
                Objects.requireNonNull((a7.a_2) obj);
                ((c_2) this.target).a(((a7.a_2) obj).a());
                return;
        }
    }

    @Override // n5.e_2
    public void l(Exception exc) {
        // Type 1 and all other types take identical steps, and the message is null when the
        // exception carries none.
        switch (this.type) {
            case 1:
                c_2 tokenCallback = (c_2) this.target;
                tokenCallback.a.execute(new b_2(tokenCallback.b, exc.getMessage()));
                return;
            default:
                c_2 tokenCallback2 = (c_2) this.target;
                tokenCallback2.a.execute(new b_2(tokenCallback2.b, exc.getMessage()));
                return;
        }
    }
}
