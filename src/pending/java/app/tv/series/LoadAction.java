/*
 * Stores a SeriesTvUiState, eight Function1 callbacks and one Function0 close callback when built.
 * Each time invoke runs, it passes them with the given Composer to
 * SeriesTvScreenKt.SeriesTvScreen. The fields are final, so every redraw sees the same references.
 */
package app.tv.series;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

/**
 * Recomposition callback that redraws SeriesTvScreen with the same UI state and callbacks.
 */
public final class LoadAction implements Function2 {
    public final SeriesTvUiState player;
    public final Function1 onSeek;
    public final Function1 onPause;
    public final Function1 onPlay;
    public final Function1 onStop;
    public final Function1 onNext;
    public final Function1 onPrevious;
    public final Function1 onFocus;
    public final Function1 onMute;
    public final Function0 onClose;

    /**
     * Each argument is stored as given, with no null checks or copies, in the order the fields are
     * declared.
     */
    public LoadAction(
        SeriesTvUiState seriesTvUiState,
        Function1 function1,
        Function1 function12,
        Function1 function13,
        Function1 function14,
        Function1 function15,
        Function1 function16,
        Function1 function17,
        Function1 function18,
        Function0 function0,
        int defaultsMask
    ) {
        this.player = seriesTvUiState;
        this.onSeek = function1;
        this.onPause = function12;
        this.onPlay = function13;
        this.onStop = function14;
        this.onNext = function15;
        this.onPrevious = function16;
        this.onFocus = function17;
        this.onMute = function18;
        this.onClose = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a Composer makes this cast throw ClassCastException.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The second argument is only cast to Integer, so null or another type throws. Its value
        // is then dropped, and the flags come from the constant 9 alone.
        int changed = d1.l3_2.updateChangedFlags(9);
        // The arguments must follow SeriesTvScreen's parameter order. The eight callbacks share
        // the type Function1, so a swap still compiles and silently crosses the actions.
        SeriesTvScreenKt.SeriesTvScreen(this.player, this.onSeek, this.onPause, this.onPlay, this.onStop, this.onNext, this.onPrevious, this.onFocus, this.onMute, this.onClose, composer, changed);
        return Unit.INSTANCE;
    }
}
