package app.movies;

import android.view.View;

import app.livetv.ListItemShape;
import d1.c2_2;
import androidx.compose.runtime.MutableState;
import d1.h5_2;
import kotlin.jvm.functions.Function0;
import org.videolan.libvlc.MediaPlayer;
import kotlin.Unit;

public final class AspectRatioCycleAction implements a_2 {
    public final c2_2 error;
    public final androidx.compose.runtime.MutableState tip;
    public final androidx.compose.runtime.MutableState type;
    public final View value;

    public AspectRatioCycleAction(c2_2 mutableIntState, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState state, View view) {
        this.error = mutableIntState;
        this.tip = mutableState;
        this.type = state;
        this.value = view;
    }

    @Override
    public final Object invoke() {
        androidx.compose.runtime.MutableState mutableState = this.tip;
        h5_2 state = this.type;
        View view = this.value;
        c2_2 mutableIntState = this.error;
        // The counter is bumped before the try, so it changes even when the cycle throws.
        mutableIntState.i(mutableIntState.l() + 1);
        try {
            // Ordinal 0 moves to Fill, 1 to Zoom, any other to Fit.
            int ordinal = ((ListItemShape) mutableState.getValue()).ordinal();
            mutableState.setValue(ordinal != 0 ? ordinal != 1 ? ListItemShape.Fit : ListItemShape.Zoom : ListItemShape.Fill);
            MediaPlayer mediaPlayer = (MediaPlayer) state.getValue();
            if (mediaPlayer != null) {
                // The new shape is read back from state and applied at the view's current pixel
                // size; without a player only the state changes.
                PlayerScreen.applyAspectRatio(mediaPlayer, (ListItemShape) mutableState.getValue(), view.getWidth(), view.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
