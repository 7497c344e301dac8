package playback.resume2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.selnetia.core_data.repository.playback.PlaybackProgressSession

/** Saves the session's position when the screen pauses or stops (SessionObserver). */
class SessionLifecycleObserver(private val session: PlaybackProgressSession?) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_STOP) session?.flush()
    }
}
