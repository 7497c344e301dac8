/*
 * Asks XtreamDetector for a verified M3U URL based on the given one and returns its nullable
 * result as is.
 */
package app.playlist.tv

import com.selnetia.core_data.xtream.XtreamDetector

internal suspend fun DetectXtreamUrlCoroutine(
    m3uUrl: String,
): String? {
    return XtreamDetector.detectVerifiedM3uUrl(m3uUrl)
}
