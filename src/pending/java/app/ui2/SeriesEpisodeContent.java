/*
 * Ignores the index it receives and returns an empty list; a null or non-Number argument still
 * throws on unboxing.
 */
package app.ui2;

import kotlin.collections.EmptyList;

import kotlin.jvm.functions.Function1;

public final class SeriesEpisodeContent implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        ((Number) obj).intValue();
        GridMeasureResult emptyResult = EmptyResults.EMPTY;
        return EmptyList.INSTANCE;
    }
}
