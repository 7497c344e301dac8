/*
 * Reads the player's audio tracks into Compose state and marks them as loaded, counting each
 * request. A missing player and a null array from getAudioTracks both give an empty list. Either
 * way the state gets a non-null list and the loaded flag becomes true.
 */
package app.series.ui;

import java.util.List;

import org.videolan.libvlc.MediaPlayer;

public final class LoadAudioTracksAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final androidx.compose.runtime.MutableIntState $audioTrackSelectionCount$delegate;
    public final androidx.compose.runtime.MutableState $playerInstance$delegate;
    public final androidx.compose.runtime.MutableState $audioTracks$delegate;
    public final androidx.compose.runtime.MutableState $audioTracksLoaded$delegate;

    public LoadAudioTracksAction(androidx.compose.runtime.MutableIntState audioTrackSelectionCount, androidx.compose.runtime.MutableState playerInstance, androidx.compose.runtime.MutableState audioTracks, androidx.compose.runtime.MutableState audioTracksLoaded) {
        this.$audioTrackSelectionCount$delegate = audioTrackSelectionCount;
        this.$playerInstance$delegate = playerInstance;
        this.$audioTracks$delegate = audioTracks;
        this.$audioTracksLoaded$delegate = audioTracksLoaded;
    }

    @Override
    public final kotlin.Unit invoke() {
        int n = this.$audioTrackSelectionCount$delegate.getIntValue();
        this.$audioTrackSelectionCount$delegate.setIntValue(n + 1);
        MediaPlayer mediaPlayer = (MediaPlayer) this.$playerInstance$delegate.getValue();
        MediaPlayer.TrackDescription[] audioTracks;
        List safeAudioTracks;
        // The assignment inside the condition runs only when the player is non-null, so
        // audioTracks is set whenever the first branch runs.
        if (mediaPlayer != null && (audioTracks = mediaPlayer.getAudioTracks()) != null) {
            // The array is turned into a List, so the state holds a List and not the raw array.
            safeAudioTracks = kotlin.collections.ArraysKt.toList(audioTracks);
        } else {
            safeAudioTracks = kotlin.collections.CollectionsKt.emptyList();
        }
        this.$audioTracks$delegate.setValue(safeAudioTracks);
        // Also set when the list is empty, so "loaded" does not mean that any tracks exist.
        this.$audioTracksLoaded$delegate.setValue(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
