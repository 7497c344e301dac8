/*
 * Translates one libVLC player event into shared Compose state. One group of codes marks playback
 * as running, clears buffering and stamps the time. A second group only stamps the time. A third
 * sets buffering and clears playing without stamping. A null event or an unlisted code changes
 * nothing.
 */
package app.livetv

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import org.videolan.libvlc.MediaPlayer

class VlcEventHandler(
    val event: MediaPlayer.Event?,
    val playingState: MutableState<Boolean>,
    val bufferingState: MutableState<Boolean>,
    val lastEventTime: MutableLongState,
) {
    fun handle() {
        try {
            // A null event gives a null type, which matches no branch.
            val eventType = event?.type
            try {
                // libVLC event type codes
                when (eventType) {
                    260, 274 -> {
                        playingState.value = true
                        bufferingState.value = false
                        // elapsedRealtime is monotonic and keeps counting through deep sleep, so
                        // intervals measured from this stamp ignore wall-clock changes.
                        lastEventTime.longValue = SystemClock.elapsedRealtime()
                    }
                    259, 267, 268 -> {
                        lastEventTime.longValue = SystemClock.elapsedRealtime()
                    }
                    // This group leaves lastEventTime untouched.
                    266, 265 -> {
                        bufferingState.value = true
                        playingState.value = false
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
