/*
 * Kind 0 sets a Boolean state to true; any other kind passes the same state to setSubtitleMenuOpen
 * with false.
 */
package app.playlist.ui;

public final class StateToggleAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    /**
     * Kind picks the branch; both branches work on the same state.
     */
    public final int kind;
    public final androidx.compose.runtime.MutableState state;

    public StateToggleAction(androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (kind) {
            case 0:
                state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            default:
                app.livetv2.LiveTvPlayerTvScreenKt.setSubtitleMenuOpen(state, false);
                return kotlin.Unit.INSTANCE;
        }
    }
}
