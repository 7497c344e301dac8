/*
 * Raises $counter by one and then sets $flag to true on every invoke, so repeated calls keep
 * counting even when the flag is already true.
 */
package app.series.ui;

public final class IncrementCounterAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final androidx.compose.runtime.MutableIntState $counter;
    public final androidx.compose.runtime.MutableState $flag;
    public IncrementCounterAction(androidx.compose.runtime.MutableIntState counter, androidx.compose.runtime.MutableState flag) {
        this.$counter = counter;
        this.$flag = flag;
    }
    @Override
    public kotlin.Unit invoke() {
        $counter.setIntValue($counter.getIntValue() + 1);
        $flag.setValue(true);
        return kotlin.Unit.INSTANCE;
    }
}
