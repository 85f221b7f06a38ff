package app.async;

import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

import a1.b_2;

import v7.c_2;
import v7.j0_2;

import n5.e_2;
import n5.f_2;

/**
 * type is fixed at construction. onSuccess treats only 0 specially; the failure path ignores it.
 */
public final class TaskCallback implements f_2, e_2 {
    public final int type;
    public final j0_2.a_2 target;

    /**
     * Every branch stores the same target, so type only affects the callbacks.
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
                j0_2.a_2 callbackTarget = this.target;
                String token = ((y6.a_2) obj).a();
                ((c_2) callbackTarget).a(token);
                return;
            default:
                j0_2.a_2 callbackTarget2 = this.target;
                // Throws NullPointerException on a null result before the target is reached.
                Objects.requireNonNull((a7.a_2) obj);
                ((c_2) callbackTarget2).a(((a7.a_2) obj).a());
                return;
        }
    }

    @Override // n5.e_2
    public void l(Exception exc) {
        // Both branches do the same thing: the failure message, which may be null, runs on the
        // target's executor rather than the failing thread.
        switch (this.type) {
            case 1:
                j0_2.a_2 callbackTarget = this.target;
                String message = exc.getMessage();
                c_2 tokenCallback = (c_2) callbackTarget;
                ScheduledExecutorService scheduledExecutorService = tokenCallback.a;
                t7.c_2.a_2 listener = tokenCallback.b;
                scheduledExecutorService.execute(new b_2(listener, message));
                return;
            default:
                j0_2.a_2 callbackTarget2 = this.target;
                String message2 = exc.getMessage();
                c_2 tokenCallback2 = (c_2) callbackTarget2;
                ScheduledExecutorService scheduledExecutorService2 = tokenCallback2.a;
                t7.c_2.a_2 listener2 = tokenCallback2.b;
                scheduledExecutorService2.execute(new b_2(listener2, message2));
                return;
        }
    }
}
