/*
 * Composable lambda that renders a captured item through ItemRenderer.render with its provider,
 * content, index and key, using changed flags from updateChangedFlags(1).
 */
package app.compose.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import rendering.ItemRenderer;

import runtime.CollectionFactory;
import androidx.compose.runtime.Composer;

public final class SlotContentAction implements Function2 {
    public final ItemProvider this$0;
    public final Object $content;
    public final int $index;
    public final Object $key;

    public SlotContentAction(ItemProvider itemProvider, Object content, int index, Object key, int flags) {
        this.this$0 = itemProvider;
        this.$content = content;
        this.$index = index;
        this.$key = key;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        ItemRenderer.render(this.this$0, this.$content, this.$index, this.$key, composer, CollectionFactory.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
