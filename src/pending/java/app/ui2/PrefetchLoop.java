/*
 * Prefetch callback that schedules consecutive item indexes, starting at startIndex, through the
 * PrefetchScope it receives. Before scheduling it touches the current snapshot and checks the
 * nested prefetch state.
 */
package app.ui2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import lazylayout.PrefetchScope;

import snapshots.Snapshot;

public final class PrefetchLoop implements Function1<Object, kotlin.Unit> {
    public final GridState prefetchState;
    public final int startIndex;

    public PrefetchLoop(GridState prefetchState, int startIndex) { this.prefetchState = prefetchState; this.startIndex = startIndex; }
    @Override
    public final kotlin.Unit invoke(Object obj) {
        PrefetchScope prefetcher = (PrefetchScope) obj;
        VerifiedM3uLambda state = this.prefetchState.prefetchState;
        Snapshot snapshot = Snapshot.Companion.current();
        Function1 previousObserver = snapshot != null ? snapshot.readObserver() : null;
        Snapshot.Companion.restore(snapshot, Snapshot.Companion.enter(snapshot), previousObserver);
        // getClass on null throws NullPointerException, so this fails fast when
        // prefetchState.prefetchState is null.
        state.getClass();
        // -1 means no count was requested; fall back to two items
        int count = prefetcher.requestedCount() == -1 ? 2 : prefetcher.requestedCount();
        // For example, startIndex 10 with the default count of 2 schedules 10 and 11, and a count
        // of 0 or below schedules nothing.
        for (int i = 0; i < count; i++) {
            prefetcher.schedule(this.startIndex + i);
        }
        return Unit.INSTANCE;
    }
}
