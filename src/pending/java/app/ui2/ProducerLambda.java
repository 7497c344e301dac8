/*
 * Zero-argument producer whose result depends on kind; each kind reads the one MutableState.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import runtime.MutableFloatValue;

import androidx.compose.runtime.MutableState;

public final class ProducerLambda implements Function0 {
    public final int kind;
    public final MutableState stateRef;

    /**
     * Parameters come in the order state, then kind.
     */
    public ProducerLambda(MutableState stateRef, int kind) { this.kind = kind; this.stateRef = stateRef; }

    @Override
    public final Object invoke() {
        // Kind 0 wraps the state's Function1 in GridIntervalContent and kind 1 flips a Boolean
        // state and returns Unit. Every other kind needs stateRef to be a MutableFloatValue and
        // boxes its float, throwing ClassCastException otherwise.
        switch (this.kind) {
            case 0:
                return new GridIntervalContent((Function1) this.stateRef.getValue());
            case 1: {
                MutableState state = this.stateRef;
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            }
            default:
                return Float.valueOf(((MutableFloatValue) this.stateRef).getFloatValue());
        }
    }
}
