package app.tv.movies;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ShowAndRunAction implements a_2 {
    public final a_2 action;
    public final androidx.compose.runtime.MutableState shownState;

    public ShowAndRunAction(a_2 action, androidx.compose.runtime.MutableState shownState) {
        this.action = action;
        this.shownState = shownState;
    }

    @Override
    public final Object invoke() {
        // Shown is set before the action runs, so the action already sees it as TRUE.
        this.shownState.setValue(Boolean.TRUE);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
