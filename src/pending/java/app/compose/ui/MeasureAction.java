/*
 * Measure lambda that wraps the pager state and measure scope in a MeasureBlock. It delegates
 * measuring to the held LayoutProvider, passing the constraints as their packed long value.
 */
package app.compose.ui;

import kotlin.jvm.functions.Function2;

import layout.MeasureScope;

import androidx.compose.ui.unit.Constraints;

public final class MeasureAction implements Function2 {
    public final PagerState $itemState;
    public final LayoutProvider $layout;

    public MeasureAction(PagerState pagerState, LayoutProvider layoutProvider) {
        this.$itemState = pagerState;
        this.$layout = layoutProvider;
    }

    @Override
    public final Object invoke(Object scopeArg, Object constraintsArg) {
        MeasureScope measureScope = (MeasureScope) scopeArg;
        Constraints constraints = (Constraints) constraintsArg;
        MeasureBlock measureBlock = new MeasureBlock(this.$itemState, measureScope);
        // The constraints cross to the layout provider as this raw long rather than as a
        // Constraints object.
        long value = constraints.value;
        return this.$layout.measure(measureBlock, value);
    }
}
