/*
 * Holds the thirteen arguments of one SeriesVlcPlayerView call and replays that call. invoke takes
 * a Composer and an Integer. Each time, it calls SeriesVlcPlayerView with the same url, title,
 * scale mode, numbers and callbacks, plus that composer.
 */
package app.tv.series;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import livetv.ScaleMode;
import androidx.compose.runtime.Composer;

public final class PlayerSetupAction implements Function2 {
    public final String url;
    public final String title;
    public final ScaleMode source;
    public final int index;
    public final int position;
    public final long duration;
    public final ee.s_2 onError;
    public final Function2 body;
    public final Function1 onChange;
    public final Function1 onSelect;
    public final Function0 onRetry;
    public final int flags;
    public final int mask;

    public PlayerSetupAction(
        String str,
        String str2,
        ScaleMode scaleMode,
        int i,
        int i2,
        long j,
        ee.s_2 errorCallback,
        Function2 function2,
        Function1 function1,
        Function1 function12,
        Function0 function0,
        int i3,
        int i4
    ) {
        this.url = str;
        this.title = str2;
        this.source = scaleMode;
        this.index = i;
        this.position = i2;
        this.duration = j;
        this.onError = errorCallback;
        this.body = function2;
        this.onChange = function1;
        this.onSelect = function12;
        this.onRetry = function0;
        this.flags = i3;
        this.mask = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // flags is OR-ed with 1 before it goes to d1.l3_2.updateChangedFlags, so bit 0 is always
        // set; for flags 6 it receives 7. mask is passed through unchanged.
        int changed = d1.l3_2.updateChangedFlags(this.flags | 1);
        SeriesVlcPlayerViewKt.SeriesVlcPlayerView(
            this.url,
            this.title,
            this.source,
            this.index,
            this.position,
            this.duration,
            this.onError,
            this.body,
            this.onChange,
            this.onSelect,
            this.onRetry,
            composer,
            changed,
            this.mask
        );
        return Unit.INSTANCE;
    }
}
