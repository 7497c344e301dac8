package app.playlist.ui;

public final class StateToggleAction implements ee.a_2 {
    public final int kind;
    public final d1.e2_2 state;

    public StateToggleAction(d1.e2_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kind 0 sets the state to TRUE. Any other kind closes the subtitle menu through the
        // shared helper.
        switch (kind) {
            case 0:
                state.setValue(Boolean.TRUE);
                return rd.s_2.a;
            default:
                app.livetv2.LiveTvPlayerTvScreenKt.setSubtitleMenuOpen(state, false);
                return rd.s_2.a;
        }
    }
}
