/*
 * Restart callback for one grid item. It keeps the provider, key and content given at
 * construction, and when it is invoked with a Composer it hands them to
 * GridItemProvider.composeItem, which does the composing.
 */
package app.ui2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import runtime.CollectionFactory;

import androidx.compose.runtime.Composer;

public final class ComposeRetainedAction implements Function2 {
    public final GridItemProvider holder;
    public final int key;
    public final Object content;

    /**
     * changed is not stored.
     */
    public ComposeRetainedAction(GridItemProvider holder, int key, Object content, int changed) {
        this.holder = holder;
        this.key = key;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed and then ignored, so the caller's flags never reach
        // composeItem.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Recomposition always passes updateFlags(1) rather than a caller's changed value.
        this.holder.composeItem(this.key, this.content, composer, CollectionFactory.updateFlags(1));
        return Unit.INSTANCE;
    }
}
