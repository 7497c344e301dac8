/*
 * Builds a new GridItemProvider on every invoke from the interval content held in stateSource and
 * from config.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;

import lazylayout.ItemKeyMap;

import kotlin.ranges.IntRange;

import runtime.ReadableState;

public final class CachedStateProvider implements Function0 {
    public final ReadableState stateSource;
    public final GridState config;

    public CachedStateProvider(ReadableState stateSource, GridState config) {
        this.stateSource = stateSource;
        this.config = config;
    }

    @Override
    public final Object invoke() {
        GridIntervalContent state = (GridIntervalContent) this.stateSource.getValue();
        GridState config = this.config;
        // The key map covers the index range currently held by the config's nearestRange state,
        // paired with the same content.
        return new GridItemProvider(config, state, new ItemKeyMap((IntRange) config.scrollPosition.nearestRange.getValue(), state));
    }
}
