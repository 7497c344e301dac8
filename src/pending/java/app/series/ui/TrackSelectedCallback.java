/*
 * Records the id of a chosen libvlc track in the captured counter and then sets the captured
 * MutableState to false. This is the same work as mode 0 of TrackSelectionCallback.
 */
package app.series.ui;

import org.videolan.libvlc.MediaPlayer;

public final class TrackSelectedCallback implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final d1.c2_2 $counter;
    public final androidx.compose.runtime.MutableState $flag;
    public TrackSelectedCallback(d1.c2_2 counter, androidx.compose.runtime.MutableState flag) {
        this.$counter = counter;
        this.$flag = flag;
    }
    @Override
    public kotlin.Unit invoke(Object obj) {
        int i;
        // Null or any non-track value stores -1. The flag is cleared either way.
        if (obj instanceof MediaPlayer.TrackDescription) {
            i = ((MediaPlayer.TrackDescription) obj).id;
        } else {
            i = -1;
        }
        // i is called before the flag is cleared.
        $counter.i(i);
        $flag.setValue(false);
        return kotlin.Unit.INSTANCE;
    }
}
