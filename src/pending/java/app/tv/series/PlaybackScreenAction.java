/*
 * Captures one playback request: three Strings, a live flag, start and end longs, a ScaleMode, two
 * w1.e0_2 values and eight callbacks. Each time invoke runs, it forwards them unchanged with the
 * Composer to SeriesPlayerTvScreenKt.SeriesPlayerContent. Nothing is computed here, and the values
 * set at construction are reused on every redraw.
 */
package app.tv.series;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import livetv.ScaleMode;
import androidx.compose.runtime.Composer;

/**
 * Recomposition callback that redraws SeriesPlayerContent with the captured media data, bounds and
 * controls.
 */
public final class PlaybackScreenAction implements Function2 {
    public final String id;
    public final String title;
    public final String url;
    public final boolean live;
    /**
     * start and end are kept exactly as passed, and nothing here checks that start comes before
     * end.
     */
    public final long start;
    public final long end;
    public final ScaleMode source;
    public final w1.e0_2 optionsA;
    public final w1.e0_2 optionsB;
    public final Function0 onPlay;
    public final Function0 onPause;
    /**
     * onSpeed is the only Function1 among the callbacks, so it is the one that takes an argument.
     * The rest are Function0.
     */
    public final Function1 onSpeed;
    public final Function0 onStop;
    public final Function0 onReplay;
    public final Function0 onNext;
    public final Function0 onPrevious;
    public final Function0 onFinish;

    /**
     * Arguments are stored field by field in the same order. A caller must pass them in
     * SeriesPlayerContent's order for the two to line up.
     */
    public PlaybackScreenAction(
        String str,
        String str2,
        String str3,
        boolean live,
        long j,
        long j2,
        ScaleMode scaleMode,
        w1.e0_2 optionsA,
        w1.e0_2 optionsB,
        Function0 function0,
        Function0 function02,
        Function1 function1,
        Function0 function03,
        Function0 function04,
        Function0 function05,
        Function0 function06,
        Function0 function07,
        int defaultsMask
    ) {
        this.id = str;
        this.title = str2;
        this.url = str3;
        this.live = live;
        this.start = j;
        this.end = j2;
        this.source = scaleMode;
        this.optionsA = optionsA;
        this.optionsB = optionsB;
        this.onPlay = function0;
        this.onPause = function02;
        this.onSpeed = function1;
        this.onStop = function03;
        this.onReplay = function04;
        this.onNext = function05;
        this.onPrevious = function06;
        this.onFinish = function07;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a Composer makes this cast throw ClassCastException.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only checked by the cast and then dropped. The flags come from
        // the fixed constant alone.
        int changed = d1.l3_2.updateChangedFlags(113246209);
        // The arguments must follow SeriesPlayerContent's order. Three Strings, two longs and six
        // Function0 callbacks in a row let a swap compile without error. start and end are easy to
        // exchange.
        SeriesPlayerTvScreenKt.SeriesPlayerContent(
            this.id,
            this.title,
            this.url,
            this.live,
            this.start,
            this.end,
            this.source,
            this.optionsA,
            this.optionsB,
            this.onPlay,
            this.onPause,
            this.onSpeed,
            this.onStop,
            this.onReplay,
            this.onNext,
            this.onPrevious,
            this.onFinish,
            composer,
            changed
        );
        return Unit.INSTANCE;
    }
}
