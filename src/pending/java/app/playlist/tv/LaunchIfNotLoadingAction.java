package app.playlist.tv;

import com.selnetia.core_data.repository.playlist.PlaylistRepository;

/**
 * This action never writes loadingState itself; it only passes it to the block.
 */
public final class LaunchIfNotLoadingAction implements ee.a_2 {
    public final oe.g0_2 scope;
    public final d1.e2_2 loadingState;
    public final ee.a_2 action;
    public final PlaylistRepository repository;
    public final d1.e2_2 firstState;
    public final d1.e2_2 secondState;
    public final d1.e2_2 thirdState;

    public LaunchIfNotLoadingAction(oe.g0_2 scope, d1.e2_2 loadingState, ee.a_2 action, PlaylistRepository repository, d1.e2_2 firstState, d1.e2_2 secondState, d1.e2_2 thirdState) {
        this.scope = scope;
        this.loadingState = loadingState;
        this.action = action;
        this.repository = repository;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        d1.e2_2 loadingState = this.loadingState;
        // Only start a new run while no load is in progress
        if (!(Boolean) loadingState.getValue()) {
            PlaylistRefreshCoroutine block = new PlaylistRefreshCoroutine(this.action, loadingState, this.repository, this.firstState, this.secondState, this.thirdState, null);
            oe.e_2.c(this.scope, null, null, block, 3);
        }
        return rd.s_2.a;
    }
}
