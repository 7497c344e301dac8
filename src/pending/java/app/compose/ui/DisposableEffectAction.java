/*
 * Effect body run with a DisposableScope. It builds an ItemRowContent from the pager state,
 * prefetch state and scheduler, then installs it as the host's active request. It returns a
 * PrefetchDisposable bound to that host.
 */
package app.compose.ui;

import kotlin.jvm.functions.Function1;

import layout.PrefetchState;

import runtime.DisposableScope;

public final class DisposableEffectAction implements Function1 {
    public final PrefetchHost $this_ScrollProgressIndicator;
    public final PagerState $this_ScrollChannel;
    public final PrefetchState $itemState;
    public final PrefetchScheduler $scheduler;

    public DisposableEffectAction(PrefetchHost prefetchHost, PagerState pagerState, PrefetchState prefetchState, PrefetchScheduler prefetchScheduler) {
        this.$this_ScrollProgressIndicator = prefetchHost;
        this.$this_ScrollChannel = pagerState;
        this.$itemState = prefetchState;
        this.$scheduler = prefetchScheduler;
    }

    @Override
    public final Object invoke(Object arg) {
        DisposableScope disposableScope = (DisposableScope) arg;
        ItemRowContent itemRowContent = new ItemRowContent(this.$this_ScrollChannel, this.$itemState, this.$scheduler);
        PrefetchHost prefetchHost = this.$this_ScrollProgressIndicator;
        // Overwrites any request set by an earlier run, so the host holds only the one built by
        // the latest run of this effect.
        prefetchHost.activeRequest = itemRowContent;
        // The returned object is what the effect runtime keeps for this run, and it holds only the
        // host.
        return new PrefetchDisposable(prefetchHost);
    }
}
