package app.series.ui;

import com.selnetia.core_data.repository.playlist.ChannelItem;
import com.selnetia.core_data.repository.playlist.FavoriteRepository;

/**
 * Starts the favorite toggle for one channel position and hands onDone on to
 * SeriesFavoriteToggle2.
 */
public final class FavoriteToggleAction implements ee.a_2 {
    public final int $channelIndex;
    public final oe.g0_2 $scope;
    public final ChannelItem $channel;
    public final FavoriteRepository $favoriteRepository;
    public final d1.e2_2 $favoriteState;
    public final ee.a_2 $onDone;
    public FavoriteToggleAction(int channelIndex, oe.g0_2 scope, ChannelItem channel, FavoriteRepository favoriteRepository, d1.e2_2 favoriteState, ee.a_2 onDone) {
        this.$channelIndex = channelIndex;
        this.$scope = scope;
        this.$channel = channel;
        this.$favoriteRepository = favoriteRepository;
        this.$favoriteState = favoriteState;
        this.$onDone = onDone;
    }
    @Override
    public Object invoke() {
        // Index -1 means no position. Nothing is built or started, and onDone is not called from
        // here.
        if ($channelIndex != -1) {
            ve.c_2 context = oe.v0_2.a;
            ve.b_2 dispatcher = ve.b_2.n;
            SeriesFavoriteToggle2 block = new app.series.ui.SeriesFavoriteToggle2(
                    $channel,
                    $favoriteRepository,
                    $channelIndex,
                    $favoriteState,
                    $onDone,
                    null
            );
            // The block, and with it the repository and onDone, runs only through this call, with
            // ve.b_2.n on the captured scope.
            oe.e_2.c($scope, dispatcher, null, block, 2);
        }
        return rd.s_2.a;
    }
}
