/*
 * Sets shownState to true and then runs the wrapped action, so the action already sees shownState
 * as true.
 */
package app.tv.movies;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ShowAndRunAction implements Function0<Unit> {
    public final Function0 action;
    public final androidx.compose.runtime.MutableState shownState;

    public ShowAndRunAction(Function0 action, androidx.compose.runtime.MutableState shownState) {
        this.action = action;
        this.shownState = shownState;
    }

    @Override
    public final Unit invoke() {
        this.shownState.setValue(Boolean.TRUE);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
