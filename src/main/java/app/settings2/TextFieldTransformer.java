/*
 * Deletes the last character of one of three string states, and the integer in selector chooses
 * which one: 0 edits field0, 1 edits field1 and 2 edits field2. Any other selector value leaves
 * all three unchanged. Each update goes through MutableState.setValue, so Compose readers of the
 * edited field recompose after the change.
 */
package app.settings2;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class TextFieldTransformer implements Function0<Unit> {
    /**
     * Read again on every invoke, so a change to the selection between calls redirects the next
     * deletion.
     */
    public final androidx.compose.runtime.MutableState selector;
    public final androidx.compose.runtime.MutableState field0;
    public final androidx.compose.runtime.MutableState field1;
    public final androidx.compose.runtime.MutableState field2;

    public TextFieldTransformer(androidx.compose.runtime.MutableState selector, androidx.compose.runtime.MutableState field0, androidx.compose.runtime.MutableState field1, androidx.compose.runtime.MutableState field2) {
        this.selector = selector;
        this.field0 = field0;
        this.field1 = field1;
        this.field2 = field2;
    }

    @Override
    public final Unit invoke() {
        // The selector must hold a Number and the fields must hold Strings, or these casts throw
        // ClassCastException. Example: selector 1 with field1 holding "123" leaves "12", and a
        // second call leaves "1".
        int selected = ((Number) this.selector.getValue()).intValue();
        if (selected != 0) {
            if (selected != 1) {
                if (selected == 2) {
                    androidx.compose.runtime.MutableState field = this.field2;
                    // Empty fields are skipped, so dropLast is only called on a non-empty string.
                    if (((String) field.getValue()).length() > 0) {
                        // All three branches apply the same dropLast(1) update, each to its own
                        // field.
                        field.setValue(kotlin.text.StringsKt.dropLast((String) field.getValue(), 1));
                    }
                }
            } else {
                androidx.compose.runtime.MutableState field = this.field1;
                if (((String) field.getValue()).length() > 0) {
                    field.setValue(kotlin.text.StringsKt.dropLast((String) field.getValue(), 1));
                }
            }
        } else {
            androidx.compose.runtime.MutableState field = this.field0;
            if (((String) field.getValue()).length() > 0) {
                field.setValue(kotlin.text.StringsKt.dropLast((String) field.getValue(), 1));
            }
        }
        return Unit.INSTANCE;
    }
}
