/*
 * Action whose behavior depends on kind. Kind 0 sets the Boolean state to false. Any other kind
 * flips the state, using MoviesTvScreenKt.readFlag for its current value. Both paths return Unit.
 */
package app.playlist.ui;

import app.tv.movies.MoviesTvScreenKt;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class KindedFlagAction implements a_2 {
    public final int kind;
    public final androidx.compose.runtime.MutableState flagState;

    public KindedFlagAction(final androidx.compose.runtime.MutableState state, final int kind) {
        this.kind = kind;
        this.flagState = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.flagState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.MutableState flag = this.flagState;
                // Example: with the state holding true, a nonzero kind reads true and stores
                // false; a second call stores true again.
                flag.setValue(!MoviesTvScreenKt.readFlag(flag));
                return Unit.INSTANCE;
        }
    }
}
