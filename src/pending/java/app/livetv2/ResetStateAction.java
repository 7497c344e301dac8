/*
 * Calls TvLiveTvScreenKt.setDialogShown(flagA, false) and then writes null into valueA and valueB,
 * in that order, returning Unit.
 */
package app.livetv2;

public final class ResetStateAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final androidx.compose.runtime.MutableState flagA;
    public final androidx.compose.runtime.MutableState valueA;
    public final androidx.compose.runtime.MutableState valueB;
    public ResetStateAction(androidx.compose.runtime.MutableState flagA, androidx.compose.runtime.MutableState valueA, androidx.compose.runtime.MutableState valueB) {
        this.flagA = flagA;
        this.valueA = valueA;
        this.valueB = valueB;
    }
    @Override
    public final kotlin.Unit invoke() {
        TvLiveTvScreenKt.setDialogShown(this.flagA, false);
        // Both holders must accept null; code reading valueA or valueB has to expect null after
        // this runs.
        this.valueA.setValue((Object)null);
        this.valueB.setValue((Object)null);
        return kotlin.Unit.INSTANCE;
    }
}
