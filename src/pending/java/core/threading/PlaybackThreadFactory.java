/*
 * Lets an executor get its threads from PlaybackProgressSession.createThread, which receives each
 * runnable.
 */
package core.threading;

import com.selnetia.core_data.repository.playback.PlaybackProgressSession;

import java.util.concurrent.ThreadFactory;

public final class PlaybackThreadFactory implements ThreadFactory {
   @Override
   public final Thread newThread(Runnable r) {
      return PlaybackProgressSession.createThread(r);
   }
}
