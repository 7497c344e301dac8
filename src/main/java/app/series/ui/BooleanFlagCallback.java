/*
 * Receives a Boolean, stores it in $flag, and raises $counter by one only when the new value is
 * true, so true, false, true adds two.
 */
package app.series.ui;

public final class BooleanFlagCallback implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final androidx.compose.runtime.MutableIntState $counter;
    public final androidx.compose.runtime.MutableState $flag;
    public BooleanFlagCallback(androidx.compose.runtime.MutableIntState counter, androidx.compose.runtime.MutableState flag) {
        this.$flag = flag;
        this.$counter = counter;
    }
    @Override
    public kotlin.Unit invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        // A null argument fails here on unboxing, before $flag or $counter is touched.
        boolean value = bool;
        $flag.setValue(bool);
        if (value) {
            $counter.setIntValue($counter.getIntValue() + 1);
        }
        return kotlin.Unit.INSTANCE;
    }
}
