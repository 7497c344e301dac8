package app.livetv;

import org.videolan.libvlc.MediaPlayer;

/**
 * Stores the chosen track id and closes the picker, whether or not a valid track was passed.
 */
public final class TrackSelectionCallback implements ee.l_2 {
    public final d1.e2_2 selectedTrackId;
    public final d1.e2_2 pickerVisible;

    public TrackSelectionCallback(d1.e2_2 selectedTrackId, d1.e2_2 pickerVisible) {
        this.selectedTrackId = selectedTrackId;
        this.pickerVisible = pickerVisible;
    }

    @Override
    public final Object invoke(Object obj) {
        Integer trackId;
        MediaPlayer.TrackDescription trackDescription;
        // Null, or any object that is not a TrackDescription, counts as no selection.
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
        if (trackId == null) {
            // With no valid track, -1 is stored.
            trackId = -1;
        }
        this.selectedTrackId.setValue(trackId);
        this.pickerVisible.setValue(Boolean.FALSE);
        return rd.s_2.a;
    }
}
