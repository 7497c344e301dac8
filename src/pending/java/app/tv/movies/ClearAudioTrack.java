/*
 * Wraps a one-argument track callback as a no-argument action that always reports the track id -1
 * when invoked.
 */
package app.tv.movies;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ClearAudioTrack implements a_2 {
    public final l_2 onTrackSelected;

    public ClearAudioTrack(l_2 onTrackSelected) {
        this.onTrackSelected = onTrackSelected;
    }

    @Override
    public final Object invoke() {
        // Passes -1 as the track id to the selection callback.
        this.onTrackSelected.invoke(-1);
        // The callback's result is discarded.
        return Unit.INSTANCE;
    }
}
