/*
 * Callback with one argument and three behaviours chosen by actionId. Id 0 is an effect body that
 * returns an ItemStateObserver, id 1 invalidates an ActionMode's content rect, and any other id
 * applies a drag delta to a DragController's offset.
 */
package app.compose.ui;

import actionmode.ActionModeHolder;

import android.view.ActionMode;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import ranges.FloatUtils;

import runtime.DisposableScope;
import runtime.FloatState;

import scroll.DragController;

public final class ValueCallbackAction implements Function1 {
    public final int actionId;
    public final Object $service;

    public ValueCallbackAction(Object service, int actionId) {
        this.actionId = actionId;
        this.$service = service;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.actionId) {
            case 0:
                PagerState.ItemState itemState = (PagerState.ItemState) this.$service;
                DisposableScope disposableScope = (DisposableScope) arg;
                return new ItemStateObserver(itemState);
            case 1:
                ActionMode actionMode = ((ActionModeHolder) this.$service).actionMode;
                // Does nothing when no action mode is active.
                if (actionMode != null) {
                    actionMode.invalidateContentRect();
                }
                return Unit.INSTANCE;
            default:
                DragController dragController = (DragController) this.$service;
                float delta = (Float) arg;
                FloatState floatState = dragController.offset;
                // Carry the sub-pixel remainder over to the next drag delta
                float target = floatState.get() + delta + dragController.residual;
                // Clamps the target to the range from 0 to bounds.maxValue().
                float clamped = FloatUtils.clamp(target, 0.0f, dragController.bounds.maxValue());
                boolean withinBounds = target == clamped;
                float consumed = clamped - floatState.get();
                // Example: offset 10, delta 2.3 and residual 0.4 give target 12.7 and consumed
                // 2.7. That rounds to 3, so the offset becomes 13 and the residual -0.3.
                int rounded = Math.round(consumed);
                floatState.set(floatState.get() + rounded);
                dragController.residual = consumed - rounded;
                // At a bound only the consumed part is reported. For example, offset 95, max 100,
                // delta 10 and residual 0 give target 105, clamped to 100, and return 5.
                if (!withinBounds) {
                    delta = consumed;
                }
                return delta;
        }
    }
}
