package app.movies;

import app.livetv.PlaybackError;

import d1.c2_2;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class RetryAction implements a_2 {
    public final c2_2 error;
    public final boolean tip;
    public final c2_2 type;
    public final androidx.compose.runtime.MutableState value;
    public final androidx.compose.runtime.MutableState retrying;

    public RetryAction(boolean z, androidx.compose.runtime.MutableState mutableState, c2_2 mutableIntState, androidx.compose.runtime.MutableState mutableState2, c2_2 mutableIntState2) {
        this.tip = z;
        this.value = mutableState;
        this.error = mutableIntState;
        this.retrying = mutableState2;
        this.type = mutableIntState2;
    }

    @Override
    public final Object invoke() {
        // Does nothing while tip is set, not even the counter bump.
        if (this.tip) {
            return Unit.INSTANCE;
        }
        // After ERROR with the count at 3 or more, retrying is forced off instead of toggled.
        if (this.value.getValue() == PlaybackError.ERROR && this.error.l() >= 3) {
            this.retrying.setValue(false);
        } else {
            this.retrying.setValue(Boolean.valueOf(!((Boolean) this.retrying.getValue()).booleanValue()));
        }
        // This counter rises on every call that passes the tip check.
        this.type.i(this.type.l() + 1);
        return Unit.INSTANCE;
    }
}
