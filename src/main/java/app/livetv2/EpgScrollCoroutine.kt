/*
 * Scrolls the EPG grid horizontally after a short delay, so that the position of targetTime, or
 * initialTime when it is null, lands near the left edge.
 */
package app.livetv2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import kotlinx.coroutines.delay

private suspend fun epgScrollCoroutine(
    targetTime: Long?,
    initialTime: Long,
    horizontalScrollState: ScrollState,
    containerWidth: Float,
    minTime: Long,
    maxTime: Long,
    pixelsPerMinute: Float
) {
    delay(60)
    val nowSeconds = (targetTime ?: initialTime)
    // Shifts offsetForTime's result left by 12% of the container width and floors it at 0; for
    // example, 900 with a width of 1000 gives 780.
    val scrollX = ((offsetForTime(minTime, maxTime, pixelsPerMinute, nowSeconds) - containerWidth * 0.12f).toInt()).coerceAtLeast(0)
    val maxScroll = horizontalScrollState.maxValue
    // scrollBy takes a delta, so the current value is subtracted from the target, which is capped
    // at maxValue.
    horizontalScrollState.scrollBy((scrollX.coerceAtMost(maxScroll) - horizontalScrollState.value).toFloat())
}
