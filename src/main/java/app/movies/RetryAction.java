/*
 * Flips a retrying flag and bumps a counter. The exception is when the playback state is ERROR and
 * the error count has reached 3; then the flag is forced to false instead. A true tip makes every
 * call a no-op.
 */
package app.movies;

import app.livetv2.PlaybackState;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class RetryAction implements Function0 {
    public final MutableIntState error;
    public final boolean tip;
    public final MutableIntState type;
    public final androidx.compose.runtime.MutableState value;
    public final androidx.compose.runtime.MutableState retrying;

    public RetryAction(boolean z, androidx.compose.runtime.MutableState mutableState, MutableIntState mutableIntState, androidx.compose.runtime.MutableState mutableState2, MutableIntState mutableIntState2) {
        this.tip = z;
        this.value = mutableState;
        this.error = mutableIntState;
        this.retrying = mutableState2;
        this.type = mutableIntState2;
    }

    @Override
    public final Object invoke() {
        if (this.tip) {
            return Unit.INSTANCE;
        }
        // E.g. ERROR with a count of 3 or more sets false. ERROR with a count of 2, or any other
        // state, inverts the current flag.
        if (this.value.getValue() == PlaybackState.ERROR && this.error.getIntValue() >= 3) {
            this.retrying.setValue(false);
        } else {
            this.retrying.setValue(Boolean.valueOf(!((Boolean) this.retrying.getValue()).booleanValue()));
        }
        // Bumped in both branches, but not when tip causes the early return.
        this.type.setIntValue(this.type.getIntValue() + 1);
        return Unit.INSTANCE;
    }
}
