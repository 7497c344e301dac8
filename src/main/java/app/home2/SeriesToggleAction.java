/*
 * Callback keyed by kind. Kind 0 treats the target as the HomeActivity and starts SeriesActivity
 * with no extras. Kind 1 flips a Compose boolean state. Any other kind invokes a no-argument
 * function. OpenSeriesAction creates kind 0 and routes it through validateAndNavigate.
 */
package app.home2;

import android.content.Context;
import android.content.Intent;

import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity;
import com.selnetia.smartifyiptvplayer.presentation.series.SeriesActivity;

import androidx.compose.runtime.MutableState;

public final class SeriesToggleAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public SeriesToggleAction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }
    @Override
    public final kotlin.Unit invoke() {
        switch (this.kind) {
            case 0:
                Context context = (HomeActivity) this.target;
                int i = SeriesActivity.DEFAULT_VALUE;
                final Intent intent = new Intent(context, SeriesActivity.class);
                context.startActivity(intent);
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.MutableState mutableState = (androidx.compose.runtime.MutableState) this.target;
                // The state must hold a non-null Boolean, because unboxing a null value throws
                // NullPointerException. Example: false becomes true, and a second call turns it
                // back to false.
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) this.target;
                function0.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }

    private final Object target;

    private final int kind;
}
