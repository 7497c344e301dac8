/*
 * Refreshes a list of audio tracks taken from a libVLC MediaPlayer kept in Compose state. Each
 * call bumps an integer counter, copies the player's audio track descriptions into a list stored
 * in a second state, and then sets a boolean state to true.
 */
package app.movies;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.videolan.libvlc.MediaPlayer;

public final class AudioTrackLoader implements Function0<kotlin.Unit> {
    public final MutableIntState $rotationAngle;
    public final MutableState $androidPlayer$delegate;
    public final MutableState $high$delegate;
    public final MutableState $isActive$delegate;

    public AudioTrackLoader(MutableIntState mutableIntState, MutableState state, MutableState mutableState, MutableState mutableState2) {
        this.$rotationAngle = mutableIntState;
        this.$androidPlayer$delegate = state;
        this.$high$delegate = mutableState;
        this.$isActive$delegate = mutableState2;
    }

    @Override
    public final kotlin.Unit invoke() {
        // Runs before the try block, so the counter advances even when reading the tracks fails.
        this.$rotationAngle.setIntValue(this.$rotationAngle.getIntValue() + 1);
        try {
            MediaPlayer player = (MediaPlayer) this.$androidPlayer$delegate.getValue();
            MediaPlayer.TrackDescription[] vlcAudioTracks;
            List tracks;
            // A null player or a null track array falls back to kotlin.collections.CollectionsKt.emptyList(), so the state never
            // receives null.
            if (player != null && (vlcAudioTracks = player.getAudioTracks()) != null) {
                tracks = kotlin.collections.ArraysKt.toList(vlcAudioTracks);
            } else {
                tracks = kotlin.collections.CollectionsKt.emptyList();
            }
            // The flag is written only after the list, and an exception while reading the player
            // skips both writes.
            this.$high$delegate.setValue(tracks);
            this.$isActive$delegate.setValue(Boolean.TRUE);
        } catch (Exception e) {
            // Failures are printed and swallowed, and invoke still returns Unit.
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

}
