/*
 * Applies a chosen subtitle track: invoke unboxes an Integer id, records it with
 * trackController.i, passes it to the held libVLC MediaPlayer's setSpuTrack when a player is
 * present, and hides the track dialog.
 */
package app.livetv2;

import d1.c2_2;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class SubtitleTrackSelectAction implements l_2 {
    public final c2_2 trackController;
    public final androidx.compose.runtime.MutableState playerHolder;
    public final androidx.compose.runtime.MutableState trackDialogVisible;

    public SubtitleTrackSelectAction(c2_2 trackController, androidx.compose.runtime.MutableState playerHolder, androidx.compose.runtime.MutableState trackDialogVisible) {
        this.trackController = trackController;
        this.playerHolder = playerHolder;
        this.trackDialogVisible = trackDialogVisible;
    }

    @Override
    public final Object invoke(Object value) {
        // A null or non-Integer value throws here, before the id is recorded or the dialog is
        // closed.
        int id = ((Integer) value).intValue();
        trackController.i(id);
        MediaPlayer player = (MediaPlayer) playerHolder.getValue();
        if (player != null) {
            // Same flow as the audio selector, but the id goes to setSpuTrack. The dialog closes
            // even with no player held.
            player.setSpuTrack(id);
        }
        // The dialog flag is written last, after the controller and any player have received the
        // id.
        trackDialogVisible.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
