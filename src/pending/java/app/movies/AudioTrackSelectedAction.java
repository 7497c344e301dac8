package app.movies;

import d1.c2_2;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class AudioTrackSelectedAction implements l_2 {
    public final androidx.compose.runtime.MutableState error;
    public final c2_2 tip;

    public AudioTrackSelectedAction(c2_2 mutableIntState, androidx.compose.runtime.MutableState mutableState) {
        this.tip = mutableIntState;
        this.error = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not a TrackDescription, null included, stores -1 as the selected
        // id; the flag is cleared either way.
        MediaPlayer.TrackDescription trackDescription;
        if (obj instanceof MediaPlayer.TrackDescription) {
            trackDescription = (MediaPlayer.TrackDescription) obj;
        } else {
            trackDescription = null;
        }
        this.tip.i(trackDescription != null ? trackDescription.id : -1);
        this.error.setValue(false);
        return Unit.INSTANCE;
    }
}
