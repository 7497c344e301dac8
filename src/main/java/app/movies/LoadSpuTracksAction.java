/*
 * Copies the subtitle (SPU) track descriptions of the current LibVLC MediaPlayer into a list state
 * and then sets a boolean state to true. A missing player and a null track array both yield an
 * empty list, so this path never writes null into the list state. A shared int counter is bumped
 * first. Any exception is printed and swallowed, and a throw before the writes leaves the list and
 * the flag untouched.
 */
package app.movies;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import java.util.List;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class LoadSpuTracksAction implements Function0 {
    public final MutableIntState error;
    public final androidx.compose.runtime.MutableState tip;
    public final androidx.compose.runtime.MutableState type;
    public final androidx.compose.runtime.MutableState value;

    public LoadSpuTracksAction(MutableIntState mutableIntState, androidx.compose.runtime.MutableState state, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2) {
        this.error = mutableIntState;
        this.type = state;
        this.tip = mutableState;
        this.value = mutableState2;
    }

    @Override
    public final Object invoke() {
        List list;
        androidx.compose.runtime.MutableState state = this.type;
        androidx.compose.runtime.MutableState mutableState = this.tip;
        androidx.compose.runtime.MutableState mutableState2 = this.value;
        MutableIntState mutableIntState = this.error;
        // Bumped before the try, so it counts calls that fail as well.
        mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
        try {
            MediaPlayer mediaPlayer = (MediaPlayer) state.getValue();
            if (mediaPlayer != null) {
                // A null result is mapped to an empty list below instead of being stored.
                MediaPlayer.TrackDescription[] spuTracks = mediaPlayer.getSpuTracks();
                if (spuTracks != null) {
                    list = kotlin.collections.ArraysKt.toList(spuTracks);
                } else {
                    list = kotlin.collections.CollectionsKt.emptyList();
                }
            } else {
                list = kotlin.collections.CollectionsKt.emptyList();
            }
            // The list is written before the flag, so anything reacting to the flag finds the
            // tracks already in place.
            mutableState.setValue(list);
            // Set to true even for an empty list, so the flag does not mean that any track exists.
            mutableState2.setValue(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
