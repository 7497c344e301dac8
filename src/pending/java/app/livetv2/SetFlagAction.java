/*
 * A callback that runs a captured action and then passes its captured state holder to
 * setSearchShown with true.
 */
package app.livetv2;

public final class SetFlagAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlin.jvm.functions.Function0 onAction;
    public final androidx.compose.runtime.MutableState flag;
    public SetFlagAction(kotlin.jvm.functions.Function0 onAction, androidx.compose.runtime.MutableState flag) {
        this.onAction = onAction;
        this.flag = flag;
    }
    @Override
    public final kotlin.Unit invoke() {
        // onAction runs first, then setSearchShown receives the flag with true.
        this.onAction.invoke();
        // Reached only if onAction returns normally; an exception from onAction skips this call.
        TvLiveTvScreenKt.setSearchShown(this.flag, true);
        return kotlin.Unit.INSTANCE;
    }
}
