/*
 * A suspend wrapper that passes the URL to XtreamDetector.detectVerifiedM3uUrl and returns its
 * result unchanged.
 */
package app.playlist.tv

import com.selnetia.core_data.xtream.XtreamDetector

internal suspend fun extractXtreamCandidate(url: String) =
    XtreamDetector.detectVerifiedM3uUrl(url)
