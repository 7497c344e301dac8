/*
 * Applies a chosen audio track id. It passes the id to trackController.i, sets it on the current
 * libVLC MediaPlayer if there is one, and then hides the track dialog.
 */
package app.livetv2;

import d1.c2_2;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class AudioTrackSelectAction implements l_2 {
    public final c2_2 trackController;
    public final androidx.compose.runtime.MutableState playerHolder;
    public final androidx.compose.runtime.MutableState trackDialogVisible;

    public AudioTrackSelectAction(c2_2 trackController, androidx.compose.runtime.MutableState playerHolder, androidx.compose.runtime.MutableState trackDialogVisible) {
        this.trackController = trackController;
        this.playerHolder = playerHolder;
        this.trackDialogVisible = trackDialogVisible;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a non-null Integer, or the cast or unboxing throws before anything
        // changes.
        int id = ((Integer) value).intValue();
        trackController.i(id);
        MediaPlayer player = (MediaPlayer) playerHolder.getValue();
        // With no player yet, only the controller and the dialog flag are updated.
        if (player != null) {
            player.setAudioTrack(id);
        }
        trackDialogVisible.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
