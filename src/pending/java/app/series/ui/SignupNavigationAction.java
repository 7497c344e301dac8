package app.series.ui;

import android.content.Context;
import android.content.Intent;

import com.selnetia.smartifyiptvplayer.presentation.signup.SignupActivity;

/**
 * Mode 0 clears a Boolean state. Other modes open SignupActivity from the receiver context.
 */
public final class SignupNavigationAction implements ee.a_2 {
    public final Object $receiver;
    public final int $mode;
    public SignupNavigationAction(Object receiver, int mode) {
        this.$mode = mode;
        this.$receiver = receiver;
    }
    @Override
    public Object invoke() {
        switch ($mode) {
            case 0:
                ((d1.e2_2) $receiver).setValue(false);
                return rd.s_2.a;
            default:
                Context context = (Context) $receiver;
                // An Activity context is needed, since no FLAG_ACTIVITY_NEW_TASK is set.
                context.startActivity(new Intent(context, SignupActivity.class));
                return rd.s_2.a;
        }
    }
}
