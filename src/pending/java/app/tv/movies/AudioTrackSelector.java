/*
 * Handles a chosen audio track. The integer track id goes to trackState.i and, when playerState
 * holds a player, to setAudioTrack. menuState is then set to false.
 */
package app.tv.movies;

import d1.c2_2;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class AudioTrackSelector implements l_2 {
    public final c2_2 trackState;
    public final androidx.compose.runtime.MutableState playerState;
    public final androidx.compose.runtime.MutableState menuState;

    public AudioTrackSelector(c2_2 trackState, androidx.compose.runtime.MutableState playerState, androidx.compose.runtime.MutableState menuState) {
        this.trackState = trackState;
        this.playerState = playerState;
        this.menuState = menuState;
    }

    @Override
    public final Object invoke(Object obj) {
        int trackId = ((Number) obj).intValue();
        // Called before the player check, so trackState.i receives the id even when no player is
        // present.
        this.trackState.i(trackId);
        MediaPlayer player = (MediaPlayer) this.playerState.getValue();
        if (player != null) {
            player.setAudioTrack(trackId);
        }
        // Closes the menu on every call, with or without a player.
        this.menuState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
