package app.playlist.tv;

import com.selnetia.core_data.repository.playlist.PlaylistItem;
import com.selnetia.core_data.repository.playlist.PlaylistRepository;

/**
 * Marks loading, clears the error, then hands the repository, item, scope, controllers and states
 * to a new block.
 */
public final class PlaylistLoadAction implements ee.a_2 {
    public final oe.g0_2 scope;
    public final d1.e2_2 loadingState;
    public final d1.e2_2 errorState;
    public final PlaylistRepository repository;
    public final PlaylistItem item;
    public final w1.e0_2 firstController;
    public final w1.e0_2 secondController;
    public final d1.e2_2 firstState;
    public final d1.e2_2 secondState;

    public PlaylistLoadAction(oe.g0_2 scope, d1.e2_2 loadingState, d1.e2_2 errorState, PlaylistRepository repository, PlaylistItem item, w1.e0_2 firstController, w1.e0_2 secondController, d1.e2_2 firstState, d1.e2_2 secondState) {
        this.scope = scope;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.repository = repository;
        this.item = item;
        this.firstController = firstController;
        this.secondController = secondController;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        d1.e2_2 loadingState = this.loadingState;
        // Loading is raised and the error cleared before oe.e_2.c is reached, so both are already
        // in place when the block is handed over.
        PlaylistManagementTvScreenKt.setToggleState(loadingState, true);
        this.errorState.setValue(null);
        oe.g0_2 scope = this.scope;
        // The block receives the same loadingState set just above.
        PlaylistDeleteCoroutine block = new PlaylistDeleteCoroutine(this.repository, this.item, scope, this.firstController, this.secondController, loadingState, this.firstState, this.secondState, null);
        oe.e_2.c(scope, null, null, block, 3);
        return rd.s_2.a;
    }
}
