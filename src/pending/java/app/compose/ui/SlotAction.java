/*
 * Composable slot lambda that renders the item at a fixed index and key through
 * ItemProvider.Content, skipping to the end of its group when the composer allows.
 */
package app.compose.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class SlotAction implements Function2 {
    public final ItemProvider this$0;
    public final int $index;
    public final Object $key;

    public SlotAction(int index, ItemProvider itemProvider, Object key) {
        this.this$0 = itemProvider;
        this.$index = index;
        this.$key = key;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // Index and key are captured at construction, so every run renders the same item.
            // Content receives 0 as its changed flags.
            this.this$0.Content(this.$index, this.$key, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
