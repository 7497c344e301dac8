/*
 * Toggles the menu flag held in flagState through LiveTvPlayerTvScreenKt and calls onToggled only
 * when that toggle opened the menu.
 */
package app.livetv2;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ToggleFlagAction2 implements a_2 {
    public final a_2 onToggled;
    public final androidx.compose.runtime.MutableState flagState;

    public ToggleFlagAction2(a_2 onToggled, androidx.compose.runtime.MutableState flagState) {
        this.onToggled = onToggled;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        LiveTvPlayerTvScreenKt.setMenuOpen(flagState, !LiveTvPlayerTvScreenKt.isMenuOpen(flagState));
        // The flag is read again after the write, so a toggle that closes the menu skips
        // onToggled.
        if (LiveTvPlayerTvScreenKt.isMenuOpen(flagState)) {
            onToggled.invoke();
        }
        return Unit.INSTANCE;
    }
}
