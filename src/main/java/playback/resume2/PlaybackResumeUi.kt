/*
 * Resume state for the UI, including hint visibility, seconds left and a callback ending the hint.
 */
package playback.resume2

import com.selnetia.core_data.repository.playback.PlaybackProgressSession

data class PlaybackResumeUi(
    @JvmField val session: PlaybackProgressSession?,
    @JvmField val showRestart: Boolean,
    @JvmField val restartSeconds: Int,
    @JvmField val dismissRestart: () -> Unit,
)
