/*
 * A callback that passes its first state holder to setListShown with true and its second to
 * setPreviewShown with false, keeping no other state.
 */
package app.livetv2;

public final class ResetFlagsAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final androidx.compose.runtime.MutableState flagA;
    public final androidx.compose.runtime.MutableState flagB;
    /**
     * Both holders are stored as given, and neither is read here.
     */
    public ResetFlagsAction(androidx.compose.runtime.MutableState flagA, androidx.compose.runtime.MutableState flagB) {
        this.flagA = flagA;
        this.flagB = flagB;
    }
    @Override
    public final kotlin.Unit invoke() {
        // flagA is set to true first, then flagB is set to false.
        TvLiveTvScreenKt.setListShown(this.flagA, true);
        TvLiveTvScreenKt.setPreviewShown(this.flagB, false);
        return kotlin.Unit.INSTANCE;
    }
}
