/*
 * Callback with no arguments and two behaviours selected by actionId. Id 0 returns the result of
 * loading the target PlaylistItemCoroutine's cache. Any other id closes the target as a Resource
 * and returns Unit.
 */
package app.compose.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import resource.Resource;

public final class CloseAction implements Function0 {
    public final int actionId;
    /**
     * Its runtime type must match actionId, or the cast in invoke throws ClassCastException.
     */
    public final Object this$0;

    public CloseAction(Object target, int actionId) {
        this.actionId = actionId;
        this.this$0 = target;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                return ((PlaylistItemCoroutine) this.this$0).cache.load();
            default:
                ((Resource) this.this$0).close();
                return Unit.INSTANCE;
        }
    }
}
