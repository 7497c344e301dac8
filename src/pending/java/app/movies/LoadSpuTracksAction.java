package app.movies;

import d1.c2_2;
import androidx.compose.runtime.MutableState;
import d1.h5_2;
import kotlin.jvm.functions.Function0;
import java.util.List;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class LoadSpuTracksAction implements a_2 {
    public final c2_2 error;
    public final androidx.compose.runtime.MutableState tip;
    public final androidx.compose.runtime.MutableState type;
    public final androidx.compose.runtime.MutableState value;

    public LoadSpuTracksAction(c2_2 mutableIntState, androidx.compose.runtime.MutableState state, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2) {
        this.error = mutableIntState;
        this.type = state;
        this.tip = mutableState;
        this.value = mutableState2;
    }

    @Override
    public final Object invoke() {
        List list;
        h5_2 state = this.type;
        androidx.compose.runtime.MutableState mutableState = this.tip;
        androidx.compose.runtime.MutableState mutableState2 = this.value;
        c2_2 mutableIntState = this.error;
        // The counter is bumped before the lookup, so it changes even when no player exists or the
        // lookup throws.
        mutableIntState.i(mutableIntState.l() + 1);
        try {
            MediaPlayer mediaPlayer = (MediaPlayer) state.getValue();
            // A missing player or a null track array yields an empty list rather than null.
            if (mediaPlayer != null) {
                MediaPlayer.TrackDescription[] spuTracks = mediaPlayer.getSpuTracks();
                if (spuTracks != null) {
                    list = sd.l_2.z(spuTracks);
                } else {
                    list = sd.u_2.l;
                }
            } else {
                list = sd.u_2.l;
            }
            // The list is stored before the flag is set, so the tracks are in place once the flag
            // turns true.
            mutableState.setValue(list);
            mutableState2.setValue(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
