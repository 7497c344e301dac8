/*
 * Closes PlaylistInputActivity without a transition animation when invoked.
 */
package app.playlist.sync;

import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistInputActivity;

public final class PlaylistInputCloseAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final PlaylistInputActivity activity;

    public PlaylistInputCloseAction(PlaylistInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final kotlin.Unit invoke() {
        int defaultInt = PlaylistInputActivity.DEFAULT_INT;
        android.app.Activity activity = this.activity;
        activity.finish();
        // Called right after finish so the zero enter and exit animations replace the default
        // closing transition.
        activity.overridePendingTransition(0, 0);
        return kotlin.Unit.INSTANCE;
    }
}
