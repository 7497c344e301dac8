/*
 * Sets the held Compose boolean state to false every time it is invoked. It is the single-purpose
 * form of ResetFlagAction's kind 1 branch and of LoadPlaylistAction's default branch.
 */
package app.home2;

import androidx.compose.runtime.MutableState;

public final class ResetFlagOnlyAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public ResetFlagOnlyAction(androidx.compose.runtime.MutableState mutableState) {
        this.flag = mutableState;
    }
    @Override
    public final kotlin.Unit invoke() {
        this.flag.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }

    private final androidx.compose.runtime.MutableState flag;
}
