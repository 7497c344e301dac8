/*
 * Chooses one of three actions by the integer given with the target: flipping a Boolean Compose
 * state, clearing a Compose state to null, or finishing a LiveTvActivity.
 */
package app.coroutines;

import com.selnetia.smartifyiptvplayer.presentation.livetv.LiveTvActivity;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class LiveTvAction implements Function0<kotlin.Unit> {
    public final int kind;
    public final Object coroutine;

    public LiveTvAction(Object obj, int i) {
        this.kind = i;
        this.coroutine = obj;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (this.kind) {
            case 0:
                MutableState mutableState = (MutableState) this.coroutine;
                // The same state is read and written, so true becomes false and false becomes
                // true. The state must hold a non-null Boolean, because the value is unboxed
                // before it is negated.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 1:
                ((MutableState) this.coroutine).setValue(null);
                return Unit.INSTANCE;
            default:
                LiveTvActivity liveTvActivity = (LiveTvActivity) this.coroutine;
                int i = LiveTvActivity.DEFAULT_VALUE;
                liveTvActivity.finish();
                return Unit.INSTANCE;
        }
    }
}
