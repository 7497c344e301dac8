/*
 * Reads the player's subtitle (SPU) tracks into Compose state and marks them as loaded, counting
 * each request. A missing player and a null array from getSpuTracks both give an empty list.
 * Either way the state gets a non-null list and the loaded flag becomes true.
 */
package app.series.ui;

import java.util.List;

import org.videolan.libvlc.MediaPlayer;

public final class LoadSubtitleTracksAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final androidx.compose.runtime.MutableIntState $subtitleTrackSelectionCount$delegate;
    public final androidx.compose.runtime.MutableState $playerInstance$delegate;
    public final androidx.compose.runtime.MutableState $subtitleTracks$delegate;
    public final androidx.compose.runtime.MutableState $subtitleTracksLoaded$delegate;

    public LoadSubtitleTracksAction(androidx.compose.runtime.MutableIntState subtitleTrackSelectionCount, androidx.compose.runtime.MutableState playerInstance, androidx.compose.runtime.MutableState subtitleTracks, androidx.compose.runtime.MutableState subtitleTracksLoaded) {
        this.$subtitleTrackSelectionCount$delegate = subtitleTrackSelectionCount;
        this.$playerInstance$delegate = playerInstance;
        this.$subtitleTracks$delegate = subtitleTracks;
        this.$subtitleTracksLoaded$delegate = subtitleTracksLoaded;
    }

    @Override
    public final kotlin.Unit invoke() {
        int n = this.$subtitleTrackSelectionCount$delegate.getIntValue();
        this.$subtitleTrackSelectionCount$delegate.setIntValue(n + 1);
        MediaPlayer mediaPlayer = (MediaPlayer) this.$playerInstance$delegate.getValue();
        MediaPlayer.TrackDescription[] spuTracks;
        List safeSubtitleTracks;
        // The assignment inside the condition runs only when the player is non-null, so spuTracks
        // is set whenever the first branch runs.
        if (mediaPlayer != null && (spuTracks = mediaPlayer.getSpuTracks()) != null) {
            // The array is turned into a List, so the state holds a List and not the raw array.
            safeSubtitleTracks = kotlin.collections.ArraysKt.toList(spuTracks);
        } else {
            safeSubtitleTracks = kotlin.collections.CollectionsKt.emptyList();
        }
        this.$subtitleTracks$delegate.setValue(safeSubtitleTracks);
        // Also set when the list is empty, so "loaded" does not mean that any subtitle tracks
        // exist.
        this.$subtitleTracksLoaded$delegate.setValue(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
