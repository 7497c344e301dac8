/*
 * Action that reads the held state as a number and returns the result of je.h_2.b applied to that
 * float with bounds 0 and 1.
 */
package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class ProgressFractionReader implements a_2 {
    public final androidx.compose.runtime.MutableState progressState;

    public ProgressFractionReader(androidx.compose.runtime.MutableState state) {
        this.progressState = state;
    }

    @Override
    public final Object invoke() {
        // A null state value passes the Number cast but throws on the floatValue call.
        return je.h_2.b(((Number) progressState.getValue()).floatValue(), 0.0F, 1.0F);
    }
}
