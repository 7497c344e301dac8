/*
 * Records the id of the track picked and then closes the picker. Any argument that is not a
 * TrackDescription, including null, is stored as id -1.
 */
package app.livetv;

import org.videolan.libvlc.MediaPlayer;

public final class TrackSelectionCallback implements kotlin.jvm.functions.Function1 {
    public final androidx.compose.runtime.MutableState selectedTrackId;
    public final androidx.compose.runtime.MutableState pickerVisible;

    public TrackSelectionCallback(androidx.compose.runtime.MutableState selectedTrackId, androidx.compose.runtime.MutableState pickerVisible) {
        this.selectedTrackId = selectedTrackId;
        this.pickerVisible = pickerVisible;
    }

    @Override
    public final Object invoke(Object obj) {
        Integer trackId;
        MediaPlayer.TrackDescription trackDescription;
        if (obj instanceof MediaPlayer.TrackDescription) {
            trackDescription = (MediaPlayer.TrackDescription) obj;
        } else {
            trackDescription = null;
        }
        if (trackDescription != null) {
            trackId = Integer.valueOf(trackDescription.id);
        } else {
            trackId = null;
        }
        // For example, a TrackDescription with id 2 stores 2, while null or a String stores -1.
        if (trackId == null) {
            trackId = -1;
        }
        this.selectedTrackId.setValue(trackId);
        // The picker is hidden on every call, after the id has been stored.
        this.pickerVisible.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
