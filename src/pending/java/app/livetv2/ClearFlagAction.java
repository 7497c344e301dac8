/*
 * A zero-argument callback that runs the captured action and then hides the menu through
 * setMenuShown. If onAction throws, the flag is never reset.
 */
package app.livetv2;

public final class ClearFlagAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlin.jvm.functions.Function0 onAction;
    /**
     * This class does not read the flag. It only passes it on.
     */
    public final androidx.compose.runtime.MutableState flag;
    public ClearFlagAction(kotlin.jvm.functions.Function0 onAction, androidx.compose.runtime.MutableState flag) {
        this.onAction = onAction;
        this.flag = flag;
    }
    @Override
    public final kotlin.Unit invoke() {
        // onAction runs first, then setMenuShown receives the flag with false.
        this.onAction.invoke();
        TvLiveTvScreenKt.setMenuShown(this.flag, false);
        return kotlin.Unit.INSTANCE;
    }
}
