/*
 * Holds ten values fixed at construction and, on each invocation, hands them to
 * PlayerScreen.SelectionDialog together with the composer received as the first argument. All
 * fields are final, so every call renders with the same arguments and only the composer differs.
 */
package app.series.ui;

import java.util.List;

/**
 * Renders SelectionDialog from the stored arguments. verticalItemSpacing is passed last, after the
 * composer-derived value.
 */
public final class ActionHandler implements kotlin.jvm.functions.Function2 {
    public final int $switching;
    public final e2.d_2 $item;
    public final List $grouped;
    public final Object $selectedGroupName;
    public final kotlin.jvm.functions.Function1 $onGroupSelect;
    public final kotlin.jvm.functions.Function0 $onDismiss;
    public final ee.q_2 $columns;
    public final boolean $verticalSlotCount;
    /**
     * $contentPadding is never passed as it stands: invoke hands SelectionDialog a value derived
     * from it, while $verticalItemSpacing goes through unchanged.
     */
    public final int $contentPadding;
    public final int $verticalItemSpacing;

    public ActionHandler(int switching, e2.d_2 item, List grouped, Object selectedGroupName, kotlin.jvm.functions.Function1 onGroupSelect, kotlin.jvm.functions.Function0 onDismiss, ee.q_2 columns, boolean verticalSlotCount, int contentPadding, int verticalItemSpacing) {
        this.$switching = switching;
        this.$item = item;
        this.$grouped = grouped;
        this.$selectedGroupName = selectedGroupName;
        this.$onGroupSelect = onGroupSelect;
        this.$onDismiss = onDismiss;
        this.$columns = columns;
        this.$verticalSlotCount = verticalSlotCount;
        this.$contentPadding = contentPadding;
        this.$verticalItemSpacing = verticalItemSpacing;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        // The first argument is cast without a check, so anything other than a d1.q_2 throws
        // ClassCastException; the second argument is never read.
        d1.q_2 composer = (d1.q_2) value;
        // contentPadding is passed to d1.l3_2.h with its lowest bit set. For example, 6 becomes 7,
        // and 7 stays 7.
        int i = d1.l3_2.h(this.$contentPadding | 1);
        // The order follows the fields up to $verticalSlotCount, then the composer and the derived
        // value are inserted between them and the last field.
        PlayerScreen.SelectionDialog(this.$switching, this.$item, this.$grouped, this.$selectedGroupName, this.$onGroupSelect, this.$onDismiss, this.$columns, this.$verticalSlotCount, composer, i, this.$verticalItemSpacing);
        // Function2 needs an Object result, so Unit is returned after rendering.
        return kotlin.Unit.INSTANCE;
    }
}
