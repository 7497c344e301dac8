/*
 * Composable content for one pager item. It checks that the item's stored index still points at
 * its key, searching by key when it does not. It renders the item through ItemRenderer when found
 * and registers an effect keyed on the item key. The ItemState is updated in place when the item
 * has moved.
 */
package app.compose.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import rendering.ItemRenderer;

import androidx.compose.runtime.Composer;
import runtime.EffectHelper;

public final class PagerItemAction implements Function2 {
    public final PagerState.ItemState $itemState;
    public final PagerState $pagerState;

    public PagerItemAction(PagerState pagerState, PagerState.ItemState itemState) {
        this.$pagerState = pagerState;
        this.$itemState = itemState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            PagerState pagerState = this.$pagerState;
            ItemProvider itemProvider = (ItemProvider) pagerState.itemsProvider.invoke();
            PagerState.ItemState itemState = this.$itemState;
            int index = itemState.index;
            Object key = itemState.key;
            // Re-resolve the index when the item moved within the provider
            if (index >= itemProvider.getCount() || !itemProvider.getKeyAt(index).equals(key)) {
                // For example, a stored index of 5 with only 3 items falls through to this search.
                // A result of -1 leaves the stale index in itemState and nothing is rendered.
                index = itemProvider.indexOf(key);
                if (index != -1) {
                    itemState.index = index;
                }
            }
            if (index != -1) {
                // Distinct group keys for the rendered and empty branches let the composer tell
                // the two shapes apart when an item appears or disappears.
                composer.startGroup(-1664741271);
                ItemRenderer.render(itemProvider, pagerState.stateHolder, index, itemState.key, composer, 0);
            } else {
                composer.startGroup(-1668376610);
            }
            composer.endGroup();
            boolean changed = composer.changed(itemState);
            Object rememberedValue = composer.rememberedValue();
            // The effect callback is rebuilt only on first composition or when itemState differs
            // from the last one seen; otherwise the remembered callback is reused.
            if (changed || rememberedValue == Composer.Companion.Empty) {
                rememberedValue = new ValueCallbackAction(itemState, 0);
                composer.updateRememberedValue(rememberedValue);
            }
            // The effect is keyed on the key read at the start of this call, not on any index
            // re-resolved above.
            EffectHelper.effect(key, (Function1) rememberedValue, composer);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
