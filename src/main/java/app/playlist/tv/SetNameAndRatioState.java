/*
 * Two-argument callback that stores a String into one Compose state and a Float into another, text
 * first.
 */
package app.playlist.tv;

public final class SetNameAndRatioState implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.runtime.MutableState textState;
    public final androidx.compose.runtime.MutableState progressState;

    public SetNameAndRatioState(androidx.compose.runtime.MutableState textState, androidx.compose.runtime.MutableState progressState) {
        this.textState = textState;
        this.progressState = progressState;
    }

    @Override
    public final Object invoke(Object textObject, Object progressObject) {
        // Arguments arrive as Object and are cast; a null progress is stored as null, not as zero.
        String text = (String) textObject;
        Float progress = (Float) progressObject;
        this.textState.setValue(text);
        this.progressState.setValue(progress);
        return kotlin.Unit.INSTANCE;
    }
}
