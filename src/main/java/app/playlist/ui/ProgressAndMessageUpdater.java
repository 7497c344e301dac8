/*
 * Callback taking a progress value and a message. It writes the value into one Compose state
 * through PlaylistSetupScreenKt.setFloatState, then writes the message into a second state, and
 * returns Unit.
 */
package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ProgressAndMessageUpdater implements Function2<Float, String, Unit> {
    public final androidx.compose.runtime.MutableState progressState;
    public final androidx.compose.runtime.MutableState messageState;

    public ProgressAndMessageUpdater(androidx.compose.runtime.MutableState progressState, androidx.compose.runtime.MutableState messageState) {
        this.progressState = progressState;
        this.messageState = messageState;
    }

    @Override
    public final Unit invoke(Float p1, String p2) {
        // Unboxing p1 throws NullPointerException if the caller passes a null Float, and it does
        // so before either state is written.
        float value = p1;
        String message = p2;
        PlaylistSetupScreenKt.setFloatState(value, progressState);
        messageState.setValue(message);
        return Unit.INSTANCE;
    }
}
