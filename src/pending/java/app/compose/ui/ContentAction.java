/*
 * Composable lambda that renders the held ModifierSpec with the held ContentState, or skips to the
 * end of its group when the composer allows it.
 */
package app.compose.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import lambdas.ModifierSpec;

import androidx.compose.runtime.Composer;

public final class ContentAction implements Function2 {
    public final ModifierSpec $content;
    public final ContentState $this_Layout;

    public ContentAction(ModifierSpec modifierSpec, ContentState contentState) {
        this.$content = modifierSpec;
        this.$this_Layout = contentState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        // The first argument is false only when the low two bits of changed equal 2 (for example 6
        // & 3 = 2). Bit 0 is passed alongside it, and a false result skips the group.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // The content is always rendered with a changed value of 0.
            Integer changed = 0;
            this.$content.render(this.$this_Layout, composer, changed);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
