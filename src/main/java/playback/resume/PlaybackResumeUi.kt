/*
 * Bundles the open session, restart-prompt visibility, countdown seconds and a callback that hides
 * the prompt.
 */
package playback.resume

import com.selnetia.core_data.repository.playback.PlaybackProgressSession

internal data class PlaybackResumeUi(
    val session: PlaybackProgressSession?,
    val showRestart: Boolean,
    val restartSeconds: Int,
    val dismissRestart: () -> Unit,
)
