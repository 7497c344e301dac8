/*
 * Changes one shared Compose state in one of two ways, chosen by kind. Kind 0 sets it to false,
 * and any other kind hands it to TvHomeScreenKt.setShown with true.
 */
package app.livetv;

import app.account.TvHomeScreenKt;

public final class DialogDismissAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public final androidx.compose.runtime.MutableState state;
    public final int kind;

    public DialogDismissAction(androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final kotlin.Unit invoke() {
        int kind = this.kind;
        androidx.compose.runtime.MutableState state = this.state;
        switch (kind) {
            case 0:
                // The state must accept a Boolean; this sets it directly without reading the old
                // value.
                state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            default:
                TvHomeScreenKt.setShown(state, true);
                return kotlin.Unit.INSTANCE;
        }
    }
}
