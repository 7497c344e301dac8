package app.livetv;

import java.util.List;

import org.videolan.libvlc.MediaPlayer;

/**
 * Copies the player's subtitle tracks into subtitleTracks, then marks the tracks as loaded.
 */
public final class SubtitleTrackSync implements ee.a_2 {

    public final d1.e2_2 playerState;

    public final d1.e2_2 subtitleTracks;

    public final d1.e2_2 tracksLoaded;

    public SubtitleTrackSync(d1.e2_2 playerState, d1.e2_2 subtitleTracks, d1.e2_2 tracksLoaded) {
        this.playerState = playerState;
        this.subtitleTracks = subtitleTracks;
        this.tracksLoaded = tracksLoaded;
    }

    @Override
    public final Object invoke() {
        List tracks;
        d1.e2_2 playerState = this.playerState;
        if (((MediaPlayer) playerState.getValue()) != null) {
            d1.e2_2 subtitleTracks = this.subtitleTracks;
            MediaPlayer mediaPlayer = (MediaPlayer) playerState.getValue();
            MediaPlayer.TrackDescription[] spuTracks = mediaPlayer != null ? mediaPlayer.getSpuTracks() : null;
            // If getSpuTracks returns null, the list is replaced with sd.u_2.l.
            if (spuTracks != null) {
                tracks = sd.l_2.z(spuTracks);
            } else {
                tracks = sd.u_2.l;
            }
            subtitleTracks.setValue(tracks);
        }
        // This runs even with no player, so subtitleTracks keeps its old value while the loaded
        // flag still becomes true.
        this.tracksLoaded.setValue(Boolean.TRUE);
        return rd.s_2.a;
    }
}
