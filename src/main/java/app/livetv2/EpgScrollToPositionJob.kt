/*
 * Scrolls a ScrollState to a target that is truncated to Int and clamped to 0..maxValue, so 1500.9
 * with maxValue 1200 scrolls to 1200.
 */
package app.livetv2

import androidx.compose.foundation.ScrollState

class EpgScrollToPositionJob(
    private val scrollState: ScrollState,
    private val targetPosition: Float
) {
    suspend fun run() {
        val safeTarget = targetPosition.toInt()
            .coerceAtLeast(0)
            .coerceAtMost(scrollState.maxValue)

        scrollState.scrollTo(safeTarget)
    }
}
