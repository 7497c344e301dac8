/*
 * Suspends while XtreamDetector checks the given M3U URL, returning its detectVerifiedM3uUrl
 * result unchanged.
 */
package app.playlist.ui

import com.selnetia.core_data.xtream.XtreamDetector

private suspend fun extractXtreamCandidate(m3uUrl: String) =
    XtreamDetector.detectVerifiedM3uUrl(m3uUrl)
