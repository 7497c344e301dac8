/*
 * Defers drawing a channel preview: the constructor captures a category item, a refresh flag, a
 * view model and success and error callbacks, and invoke forwards them with the composer and
 * l3_2.h(1) to LiveTvScreenKt.ChannelPreview.
 */
package app.livetv2;

import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import r1.j;
import kotlin.Unit;

/**
 * Hands repository, isRefresh, viewModel and both callbacks to LiveTvScreenKt.ChannelPreview in
 * constructor order, followed by the composer.
 */
public final class PlaybackRefreshAction implements p_2 {
    /**
     * repository is typed TvCategoryUiItem and goes first to ChannelPreview.
     */
    public final TvCategoryUiItem repository;
    public final boolean isRefresh;
    public final j viewModel;
    public final a_2 onSuccess;
    public final a_2 onError;

    public PlaybackRefreshAction(TvCategoryUiItem repository, boolean isRefresh, j viewModel, a_2 onSuccess, a_2 onError, int changed) {
        this.repository = repository;
        this.isRefresh = isRefresh;
        this.viewModel = viewModel;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // changedArg must be a non-null Integer, or the getClass call on the next line throws
        // before ChannelPreview is reached.
        q_2 composer = (q_2) composerArg;
        ((Integer) changedArg).getClass();
        LiveTvScreenKt.ChannelPreview(repository, isRefresh, viewModel, onSuccess, onError, composer, l3_2.h(1));
        return Unit.INSTANCE;
    }
}
