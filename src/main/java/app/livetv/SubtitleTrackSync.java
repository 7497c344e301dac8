/*
 * Copies the subtitle track list from the player held in a Compose state into another state, and
 * then marks the tracks as loaded. The loaded flag is set to true on every call. This happens even
 * when no player is present and the track list is left as it was.
 */
package app.livetv;

import java.util.List;

import org.videolan.libvlc.MediaPlayer;

public final class SubtitleTrackSync implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public final androidx.compose.runtime.MutableState playerState;

    public final androidx.compose.runtime.MutableState subtitleTracks;

    public final androidx.compose.runtime.MutableState tracksLoaded;

    public SubtitleTrackSync(androidx.compose.runtime.MutableState playerState, androidx.compose.runtime.MutableState subtitleTracks, androidx.compose.runtime.MutableState tracksLoaded) {
        this.playerState = playerState;
        this.subtitleTracks = subtitleTracks;
        this.tracksLoaded = tracksLoaded;
    }

    @Override
    public final kotlin.Unit invoke() {
        List tracks;
        androidx.compose.runtime.MutableState playerState = this.playerState;
        if (((MediaPlayer) playerState.getValue()) != null) {
            androidx.compose.runtime.MutableState subtitleTracks = this.subtitleTracks;
            // The player is read from the state again here, so the null check is repeated before
            // getSpuTracks is called.
            MediaPlayer mediaPlayer = (MediaPlayer) playerState.getValue();
            MediaPlayer.TrackDescription[] spuTracks = mediaPlayer != null ? mediaPlayer.getSpuTracks() : null;
            // If getSpuTracks returns null, the list is replaced with an empty list.
            if (spuTracks != null) {
                // The array is copied into a new list, so later changes to the array do not reach
                // the state.
                tracks = kotlin.collections.ArraysKt.toList(spuTracks);
            } else {
                tracks = kotlin.collections.CollectionsKt.emptyList();
            }
            subtitleTracks.setValue(tracks);
        }
        // Set outside the player check, so anything waiting on this flag proceeds even without a
        // player, and it then sees whatever track list was there before.
        this.tracksLoaded.setValue(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
