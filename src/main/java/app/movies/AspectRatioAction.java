/*
 * Runs one of two zero-argument actions, chosen by which constructor built it and recorded in
 * interrupt. Mode 0 sets a boolean state to false and then sets a second state to null. Mode 1
 * moves a VideoScaleMode state to another value and then calls a supplied callback.
 */
package app.movies;

import app.livetv2.VideoScaleMode;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class AspectRatioAction implements Function0<Unit> {
    /**
     * Selects the branch in invoke: 0 from the two-state constructor, 1 from the callback
     * constructor. The meaning of value follows from it, a MutableState in mode 0 and a Function0
     * in mode 1.
     */
    public final int interrupt;
    public final androidx.compose.runtime.MutableState tip;
    public final Object value;

    public AspectRatioAction(androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2) {
        this.interrupt = 0;
        this.tip = mutableState;
        this.value = mutableState2;
    }

    public AspectRatioAction(Function0<Unit> function0, androidx.compose.runtime.MutableState mutableState) {
        this.interrupt = 1;
        this.value = function0;
        this.tip = mutableState;
    }

    @Override
    public final Unit invoke() {
        switch (this.interrupt) {
            case 0:
                androidx.compose.runtime.MutableState mutableState2 = (androidx.compose.runtime.MutableState) this.value;
                this.tip.setValue(false);
                mutableState2.setValue(null);
                return Unit.INSTANCE;
            default:
                Function0<Unit> function0 = (Function0<Unit>) this.value;
                androidx.compose.runtime.MutableState mutableState = this.tip;
                int ordinal = ((VideoScaleMode) mutableState.getValue()).ordinal();
                // Ordinal 0 becomes Fill, ordinal 1 becomes Zoom and any other ordinal becomes
                // Fit; e.g. a current ordinal of 2 yields Fit.
                mutableState.setValue(ordinal != 0 ? ordinal != 1 ? VideoScaleMode.Fit : VideoScaleMode.Zoom : VideoScaleMode.Fill);
                // Called after the state write, so the callback reads the mode that was just set.
                function0.invoke();
                return Unit.INSTANCE;
        }
    }
}
