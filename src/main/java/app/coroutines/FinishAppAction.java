/*
 * Closes the given MainActivity and every activity below it in the same task by calling
 * finishAffinity, then returns Unit.
 */
package app.coroutines;

import com.selnetia.smartifyiptvplayer.MainActivity;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class FinishAppAction implements Function0<kotlin.Unit> {
    public final MainActivity activity;

    public FinishAppAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final kotlin.Unit invoke() {
        this.activity.finishAffinity();
        return Unit.INSTANCE;
    }
}
