/*
 * A Function0 whose kind selects one of three unrelated effects on a target cast to the matching
 * type: starting the live TV screen from a home activity, reading a number from a j3_2, or setting
 * a Compose MutableState to true. The return type is Object because callers get either the unit
 * value or a boxed Float, depending on kind.
 */
package app.home2;

import android.content.Context;
import android.content.Intent;

import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity;
import com.selnetia.smartifyiptvplayer.presentation.livetv.LiveTvActivity;

import androidx.compose.runtime.MutableState;

import v.j3_2;

public final class LiveTvToggleAction implements kotlin.jvm.functions.Function0 {

    public LiveTvToggleAction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // kind 0 starts LiveTvActivity, 1 returns a float, and any other value sets the flag true.
        switch (this.kind) {
            case 0:
                Context context = (HomeActivity) this.target;
                int i = LiveTvActivity.DEFAULT_VALUE;
                final Intent intent = new Intent(context, LiveTvActivity.class);
                context.startActivity(intent);
                return kotlin.Unit.INSTANCE;
            case 1:
                j3_2 state = (j3_2) this.target;
                // Returns the int from z.e.l() widened to float, not the unit value.
                return (float) state.z.e.l();
            default:
                androidx.compose.runtime.MutableState mutableState = (androidx.compose.runtime.MutableState) this.target;
                // Writing the state notifies Compose readers, which recompose with the new true
                // value.
                mutableState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
        }
    }

    private final Object target;

    private final int kind;
}
