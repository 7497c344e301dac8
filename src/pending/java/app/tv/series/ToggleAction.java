/*
 * Flips flag through SeriesPlayerTvScreenKt's setFlag and readFlag, then runs onToggle only when
 * the flag is now true.
 */
package app.tv.series;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class ToggleAction implements Function0<kotlin.Unit> {
    public final Function0 onToggle;
    public final MutableState flag;

    public ToggleAction(Function0 function0, MutableState mutableState) {
        this.onToggle = function0;
        this.flag = mutableState;
    }

    @Override
    public final kotlin.Unit invoke() {
        SeriesPlayerTvScreenKt.setFlag(
            this.flag,
            !SeriesPlayerTvScreenKt.readFlag(this.flag)
        );
        // The flag is read after the write: false becomes true and onToggle runs, while true
        // becomes false and onToggle does not run.
        if (
            SeriesPlayerTvScreenKt.readFlag(this.flag)
        ) {
            this.onToggle.invoke();
        }
        return Unit.INSTANCE;
    }
}
