package app.playlist.ui;

import com.selnetia.core_data.repository.playlist.SeriesSortMode;

public final class SeriesSortAction implements ee.a_2 {
    public final int kind;
    public final Object target;

    public SeriesSortAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kind 0 expects a state holding a ToastState. Every other kind expects a callback taking
        // SeriesSortMode.
        switch (kind) {
            case 0:
                {
                    d1.e2_2 state = (d1.e2_2) this.target;
                    // The toast is hidden by replacing the stored value with ToastState.hide's
                    // result, not by editing it in place.
                    state.setValue(app.ui.components.ToastState.hide((app.ui.components.ToastState) state.getValue()));
                    return rd.s_2.a;
                }
            default:
                {
                    ((ee.l_2) this.target).invoke(SeriesSortMode.NEW_ADDED);
                    return rd.s_2.a;
                }
        }
    }
}
