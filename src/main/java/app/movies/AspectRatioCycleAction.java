/*
 * Changes the VideoScaleMode held in a Compose state and applies it to a LibVLC MediaPlayer held
 * in another state. Each call first bumps a shared int counter, then writes the new mode, then, if
 * a player is present, calls PlayerScreen.applyAspectRatio with the mode and the view's width and
 * height. Exceptions are printed and swallowed.
 */
package app.movies;

import android.view.View;

import app.livetv2.VideoScaleMode;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class AspectRatioCycleAction implements Function0 {
    public final MutableIntState error;
    public final androidx.compose.runtime.MutableState tip;
    public final androidx.compose.runtime.MutableState type;
    public final View value;

    public AspectRatioCycleAction(MutableIntState mutableIntState, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState state, View view) {
        this.error = mutableIntState;
        this.tip = mutableState;
        this.type = state;
        this.value = view;
    }

    @Override
    public final Object invoke() {
        androidx.compose.runtime.MutableState mutableState = this.tip;
        androidx.compose.runtime.MutableState state = this.type;
        View view = this.value;
        MutableIntState mutableIntState = this.error;
        // Bumped before the try block, so the count rises even when the player is missing or the
        // apply throws.
        mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
        try {
            int ordinal = ((VideoScaleMode) mutableState.getValue()).ordinal();
            // Same mapping as AspectRatioAction: ordinal 0 to Fill, 1 to Zoom, anything else to
            // Fit.
            mutableState.setValue(ordinal != 0 ? ordinal != 1 ? VideoScaleMode.Fit : VideoScaleMode.Zoom : VideoScaleMode.Fill);
            MediaPlayer mediaPlayer = (MediaPlayer) state.getValue();
            if (mediaPlayer != null) {
                // The mode is read back from the state after the write. The view's size is taken
                // at call time, and Android reports 0 for both before layout.
                PlayerScreen.applyAspectRatio(mediaPlayer, (VideoScaleMode) mutableState.getValue(), view.getWidth(), view.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
