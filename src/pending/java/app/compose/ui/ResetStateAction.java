/*
 * Callback with no arguments and two behaviours. Id 0 builds a ContentState from a Source,
 * Defaults.EMPTY and a Store. Any other id clears two MutableStates, setting the first to false
 * and the second to null.
 */
package app.compose.ui;

import collections.Defaults;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import state.Source;
import state.Store;

public final class ResetStateAction implements Function0 {
    public final int actionId;
    public final Object $this_state;
    public final Object this$0;

    public ResetStateAction(int actionId, Object first, Object second) {
        this.actionId = actionId;
        this.$this_state = first;
        this.this$0 = second;
    }

    @Override
    public final Object invoke() {
        int actionId = this.actionId;
        if (actionId == 0) {
            // For id 0 the first held object must be a Source and the second a Store, or the casts
            // throw.
            Source scope = (Source) this.$this_state;
            Store store = (Store) this.this$0;
            Defaults defaults = Defaults.EMPTY;
            return new ContentState(scope, defaults, store);
        }
        // For any non-zero id both held objects must be MutableStates, and they are written in
        // this order.
        MutableState mutableState = (MutableState) this.$this_state;
        MutableState mutableState2 = (MutableState) this.this$0;
        mutableState.setValue(Boolean.FALSE);
        mutableState2.setValue(null);
        return Unit.INSTANCE;
    }
}
