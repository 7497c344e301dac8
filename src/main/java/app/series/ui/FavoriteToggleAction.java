/*
 * Starts a background favorite update for one channel: when the index is known, it builds a
 * SeriesFavoriteToggle2 block from the captured channel, repository, index, favorite state and
 * completion callback, and launches it on the IO dispatcher in the captured scope. invoke returns
 * at once, and the block's work happens later on the coroutine.
 */
package app.series.ui;

import com.selnetia.core_data.repository.playlist.ChannelItem;
import com.selnetia.core_data.repository.playlist.FavoriteRepository;

public final class FavoriteToggleAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int $channelIndex;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final ChannelItem $channel;
    public final FavoriteRepository $favoriteRepository;
    public final androidx.compose.runtime.MutableState $favoriteState;
    public final kotlin.jvm.functions.Function0 $onDone;
    public FavoriteToggleAction(int channelIndex, kotlinx.coroutines.CoroutineScope scope, ChannelItem channel, FavoriteRepository favoriteRepository, androidx.compose.runtime.MutableState favoriteState, kotlin.jvm.functions.Function0 onDone) {
        this.$channelIndex = channelIndex;
        this.$scope = scope;
        this.$channel = channel;
        this.$favoriteRepository = favoriteRepository;
        this.$favoriteState = favoriteState;
        this.$onDone = onDone;
    }
    @Override
    public kotlin.Unit invoke() {
        // -1 stands for a channel with no known index; then nothing is launched, and the
        // repository, state and onDone are left untouched.
        if ($channelIndex != -1) {
            kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();
            // A fresh block is built on every invoke, so two quick calls launch two independent
            // coroutines.
            SeriesFavoriteToggle2 block = new app.series.ui.SeriesFavoriteToggle2(
                    $channel,
                    $favoriteRepository,
                    $channelIndex,
                    $favoriteState,
                    $onDone
            );
            // The block, and with it the repository and onDone, runs only through this call, with
            // the IO dispatcher on the captured scope.
            kotlinx.coroutines.BuildersKt.launch($scope, dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> block.run(continuation));
        }
        return kotlin.Unit.INSTANCE;
    }
}
