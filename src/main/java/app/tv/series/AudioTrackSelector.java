/*
 * Handles a chosen audio track id: it stores the id in counter, switches the VLC MediaPlayer held
 * in player to that track when one is present, then sets selection to false.
 */
package app.tv.series;

import org.videolan.libvlc.MediaPlayer;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

public final class AudioTrackSelector implements Function1 {
    public final MutableIntState counter;
    public final MutableState player;
    public final MutableState selection;

    public AudioTrackSelector(MutableIntState mutableIntState, MutableState mutableState, MutableState mutableState2) {
        this.counter = mutableIntState;
        this.player = mutableState;
        this.selection = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Integer, because unboxing null throws before any state
        // changes.
        int id = (Integer) obj;
        this.counter.setIntValue(id);
        MediaPlayer mediaPlayer = (MediaPlayer) this.player.getValue();
        if (mediaPlayer != null) {
            mediaPlayer.setAudioTrack(id);
        }
        Boolean falseValue = false;
        this.selection.setValue(falseValue);
        return Unit.INSTANCE;
    }
}
