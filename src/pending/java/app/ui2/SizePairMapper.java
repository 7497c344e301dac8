/*
 * Saver step that turns a GridState into a two-element list. It reads the scroll position's
 * current index and offset int states at save time.
 */
package app.ui2;

import collections.CollectionUtils;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.saveable.SaverScope;

public final class SizePairMapper implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaverScope scope = (SaverScope) obj;
        GridState pair = (GridState) obj2;
        // Saved as [index, offset]. PairFromListMapper reads this same order back.
        return CollectionUtils.listOf(Integer.valueOf(pair.scrollPosition.index.getIntValue()), Integer.valueOf(pair.scrollPosition.scrollOffset.getIntValue()));
    }
}
