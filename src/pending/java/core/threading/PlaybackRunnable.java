/*
 * Each run calls PlaybackProgressSession.Companion.prepare on whatever thread executes it, and
 * does nothing else.
 */
package core.threading;

import com.selnetia.core_data.repository.playback.PlaybackProgressSession;

public final class PlaybackRunnable implements Runnable {
    @Override
    public final void run() {
        PlaybackProgressSession.Companion.prepare();
    }
}
