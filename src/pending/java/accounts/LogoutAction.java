/*
 * Sets dialogVisible to TRUE, then calls w1.e0_2.a with playerController, then calls callback.a()
 * when a callback was supplied; the steps run in that order.
 */
package accounts;

import androidx.compose.runtime.MutableState;

import s2.r3_2;

public final class LogoutAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final w1.e0_2 playerController;
    public final r3_2 callback;
    public final androidx.compose.runtime.MutableState dialogVisible;

    public LogoutAction(w1.e0_2 playerController, r3_2 callback, androidx.compose.runtime.MutableState dialogVisible) {
        this.playerController = playerController;
        this.callback = callback;
        this.dialogVisible = dialogVisible;
    }

    @Override
    public final kotlin.Unit invoke() {
        dialogVisible.setValue(Boolean.TRUE);
        w1.e0_2.a(playerController);
        // callback may be null; the state change and the playerController call still happen.
        if (callback != null) {
            callback.a();
        }
        return kotlin.Unit.INSTANCE;
    }
}
