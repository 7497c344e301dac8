package com.selnetia.smartifyiptvplayer

/** What Splash tells while it fetches and analyses an M3U playlist (its AnalysisProgressHandler). */
interface AnalysisProgressCallback {
    fun onPhase(phase: ChainAnalysisPhase)
    fun onImported(count: Int)
    fun onError(message: String)
}

/** The steps of a playlist's analysis, each with its own message on Splash. */
enum class ChainAnalysisPhase {
    CHECKING_URL, CHECKING_STATUS, IMPORTING_HEAD, IMPORTING_ALL, IMPORTING_CONTINUE,
    CHECKING_FORMAT, FETCHING_EPG, FETCHING_SAMPLE, FINALIZING
}

/** What Splash tells while it imports a downloaded M3U playlist (its SplashMessageProgress). */
interface M3uImportProgressCallback {
    fun onStart()
    fun onProgress(total: Int)
    fun onFinish(total: Int)
}
