/*
 * A closing callback: kind 0 sets a Boolean Compose state to false, and any other kind finishes
 * the SeriesPlayerActivity held as target.
 */
package app.playlist.ui;

public final class SeriesPlayerCloseAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    /**
     * Decides how target is cast in invoke; a mismatched pair throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public SeriesPlayerCloseAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (kind) {
            case 0:
                ((androidx.compose.runtime.MutableState) target).setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            default:
                ((com.selnetia.smartifyiptvplayer.presentation.series.SeriesPlayerActivity) target).finish();
                return kotlin.Unit.INSTANCE;
        }
    }
}
