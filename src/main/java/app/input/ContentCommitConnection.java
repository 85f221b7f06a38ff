/*
 * Wraps an InputConnection so that content committed by an input method is first offered to a
 * TaskDispatcher. It falls through to the wrapped connection only when that dispatcher declines.
 * On API 25 and later the platform InputContentInfo is wrapped in f_2 before the hand-off.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.input.e_2;
import app.input.f_2;

public class ContentCommitConnection extends InputConnectionWrapper {
    public final e_2 dispatcher;

    public ContentCommitConnection(InputConnection inputConnection, boolean mutable, e_2 dispatcher) {
        super(inputConnection, mutable);
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        f_2 contentInfo = inputContentInfo != null && Build.VERSION.SDK_INT >= 25 ? new f_2(new f_2.a_2(inputContentInfo)) : null;
        if (((TaskDispatcher) dispatcher).c(contentInfo, flags, bundle)) {
            return true;
        }
        // This line is reached only when c returned false, so the wrapped connection receives the
        // original, unwrapped arguments.
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
