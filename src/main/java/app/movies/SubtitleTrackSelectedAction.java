/*
 * Stores the id of the given LibVLC TrackDescription in an int state, or -1 when the argument is
 * null, then sets a boolean state to false. Its body matches AudioTrackSelectedAction.
 */
package app.movies;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class SubtitleTrackSelectedAction implements Function1<MediaPlayer.TrackDescription, Unit> {
    public final androidx.compose.runtime.MutableState error;
    public final MutableIntState tip;

    public SubtitleTrackSelectedAction(MutableIntState mutableIntState, androidx.compose.runtime.MutableState mutableState) {
        this.tip = mutableIntState;
        this.error = mutableState;
    }

    @Override
    public final Unit invoke(MediaPlayer.TrackDescription obj) {
        MediaPlayer.TrackDescription trackDescription;
        if (obj instanceof MediaPlayer.TrackDescription) {
            trackDescription = (MediaPlayer.TrackDescription) obj;
        } else {
            trackDescription = null;
        }
        // A null track yields -1; e.g. a track with id 3 stores 3.
        this.tip.setIntValue(trackDescription != null ? trackDescription.id : -1);
        // Set to false on every call, including the null case.
        this.error.setValue(false);
        return Unit.INSTANCE;
    }
}
