/*
 * Clears a Compose boolean state when invoked. Kind 0 writes false straight into the held state.
 * Any other kind passes the same state to LiveTvPlayerTvScreenKt.setInfoOpen with false. The kind
 * is fixed at construction, so one instance always takes the same branch.
 */
package app.home2;

import androidx.compose.runtime.MutableState;

import app.livetv2.LiveTvPlayerTvScreenKt;

public final class ClearFlagAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public ClearFlagAction(androidx.compose.runtime.MutableState mutableState, int i) {
        this.kind = i;
        this.target = mutableState;
    }
    @Override
    public final kotlin.Unit invoke() {
        switch (this.kind) {
            case 0:
                this.target.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            default:
                LiveTvPlayerTvScreenKt.setInfoOpen(this.target, false);
                return kotlin.Unit.INSTANCE;
        }
    }

    private final androidx.compose.runtime.MutableState target;

    private final int kind;
}
