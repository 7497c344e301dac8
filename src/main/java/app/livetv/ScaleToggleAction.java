/*
 * Callback with no arguments whose behaviour is chosen by actionId. Id 0 writes a VideoScaleMode
 * into the shared MutableState, chosen by the ordinal of the mode it currently holds. Any other id
 * flips a Boolean held in the same state.
 */
package app.livetv;

import app.livetv2.VideoScaleMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class ScaleToggleAction implements Function0<kotlin.Unit> {
    /**
     * Fixed at construction. 0 selects the scale-mode branch and every other value selects the
     * Boolean toggle.
     */
    public final int actionId;
    /**
     * Shared with the code that built this action. Its value must be a VideoScaleMode for id 0 and
     * a Boolean otherwise, or the cast throws ClassCastException.
     */
    public final MutableState $state;

    public ScaleToggleAction(MutableState mutableState, int actionId) {
        this.actionId = actionId;
        this.$state = mutableState;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (this.actionId) {
            case 0:
                // Cycles the scale mode Fill -> Zoom -> Fit -> Fill
                MutableState mutableState = this.$state;
                int ordinal = ((VideoScaleMode) mutableState.getValue()).ordinal();
                VideoScaleMode listItemShape;
                // Ordinals 0, 1 and 2 map to Fill, Zoom and Fit. Any other ordinal throws
                // NoWhenBranchMatchedException.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new NoWhenBranchMatchedException();
                        }
                        listItemShape = VideoScaleMode.Fit;
                    } else {
                        listItemShape = VideoScaleMode.Zoom;
                    }
                } else {
                    listItemShape = VideoScaleMode.Fill;
                }
                // Writing through the MutableState makes Compose readers of it see the new mode.
                mutableState.setValue(listItemShape);
                return Unit.INSTANCE;
            default:
                MutableState mutableState2 = this.$state;
                // Unboxing throws NullPointerException if the state holds null; otherwise true
                // becomes false and false becomes true.
                mutableState2.setValue(!(Boolean) mutableState2.getValue());
                return Unit.INSTANCE;
        }
    }
}
