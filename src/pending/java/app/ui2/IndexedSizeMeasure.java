/*
 * Measures one grid item by index: it looks up the item's span, builds constraints that span that
 * many slots from slot 0, and passes them with the spacing to the item measurer.
 */
package app.ui2;

import kotlin.jvm.functions.Function1;

public final class IndexedSizeMeasure implements Function1 {
    public final GridLineMeasurer measurer;
    public final ItemMeasurer cache;

    public IndexedSizeMeasure(GridLineMeasurer measurerVar, ItemMeasurer cache) {
        this.measurer = measurerVar;
        this.cache = cache;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = (Integer) obj;
        LineMeasurer measurer = this.measurer;
        // spanProvider and childConstraints are reached through the LineMeasurer type.
        int span = measurer.spanProvider.spanOf(index);
        return this.cache.measure(
                measurer.childConstraints(0, span),
                index,
                0,
                span,
                this.cache.spacing);
    }
}
