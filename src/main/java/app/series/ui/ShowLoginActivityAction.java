/*
 * $receiver is a MutableState in modes 0 and 1 and a Context in any other mode; the casts happen
 * only inside invoke, so a receiver that does not match its mode fails with ClassCastException
 * when the action runs, not when it is built.
 */
package app.series.ui;

import android.content.Context;
import android.content.Intent;

import com.selnetia.smartifyiptvplayer.presentation.login.LoginActivity;

/**
 * Mode 0 sets the state true, mode 1 clears it, and any other mode opens
 * LoginActivity.
 */
public final class ShowLoginActivityAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final Object $receiver;
    public final int $mode;

    public ShowLoginActivityAction(Object receiver, int mode) {
        this.$mode = mode;
        this.$receiver = receiver;
    }

    @Override
    public kotlin.Unit invoke() {
        switch (this.$mode) {
            case 0:
                ((androidx.compose.runtime.MutableState) this.$receiver).setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 1:
                ((androidx.compose.runtime.MutableState) this.$receiver).setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            default:
                Context context = (Context) this.$receiver;
                context.startActivity(new Intent(context, LoginActivity.class));
                return kotlin.Unit.INSTANCE;
        }
    }
}
