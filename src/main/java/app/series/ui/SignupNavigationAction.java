/*
 * Mode 0 clears a Boolean MutableState held in $receiver; any other mode treats $receiver as a
 * Context and starts SignupActivity with an explicit Intent.
 */
package app.series.ui;

import android.content.Context;
import android.content.Intent;

import com.selnetia.smartifyiptvplayer.presentation.signup.SignupActivity;

public final class SignupNavigationAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final Object $receiver;
    public final int $mode;
    public SignupNavigationAction(Object receiver, int mode) {
        this.$mode = mode;
        this.$receiver = receiver;
    }
    @Override
    public kotlin.Unit invoke() {
        switch ($mode) {
            case 0:
                ((androidx.compose.runtime.MutableState) $receiver).setValue(false);
                return kotlin.Unit.INSTANCE;
            // Any nonzero mode lands here, e.g. 1 and 7 both open the signup screen.
            default:
                Context context = (Context) $receiver;
                context.startActivity(new Intent(context, SignupActivity.class));
                return kotlin.Unit.INSTANCE;
        }
    }
}
