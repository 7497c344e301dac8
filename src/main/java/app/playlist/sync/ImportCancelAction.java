/*
 * A no-argument callback whose work depends on kind. Kind 0 treats the holder as a
 * PlaylistManagementActivity and cancels its import job while the screen is refreshing. Any other
 * kind treats the holder as a WrongTimeActivity and calls its static retry.
 */
package app.playlist.sync;

import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity;
import com.selnetia.smartifyiptvplayer.presentation.wrongtime.WrongTimeActivity;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;
import app.immersive.FullscreenActivity2;

public final class ImportCancelAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    /**
     * Picks the branch in invoke; the holder must be the activity subtype for that kind, or the
     * cast there throws ClassCastException.
     */
    public final int kind;
    public final FullscreenActivity2 holder;

    public ImportCancelAction(FullscreenActivity2 holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (kind) {
            case 0:
                {
                    PlaylistManagementActivity management = (PlaylistManagementActivity) this.holder;
                    // Cancels only while the refreshing state reads true; the cast assumes that
                    // state always holds a non-null Boolean.
                    if ((Boolean) management.refreshing.getValue()) {
                        Job job = management.importJob;
                        // With no stored job there is nothing to cancel, and the call returns
                        // quietly.
                        if (job != null) {
                            // The CancellationException carries the reason, so the import
                            // coroutine ends through normal coroutine cancellation rather than as
                            // a failure.
                            job.cancel(new CancellationException("Playlist import cancelled by user"));
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                WrongTimeActivity.retry((WrongTimeActivity) this.holder);
                return kotlin.Unit.INSTANCE;
        }
    }
}
