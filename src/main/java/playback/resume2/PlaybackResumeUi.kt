package playback.resume2

import com.selnetia.core_data.repository.playback.PlaybackProgressSession

/**
 * The session is null until opening finishes on the IO dispatcher.
 */
data class PlaybackResumeUi(
    val session: PlaybackProgressSession?,
    val showRestart: Boolean,
    val restartSeconds: Int,
    val dismissRestart: () -> Unit,
)
