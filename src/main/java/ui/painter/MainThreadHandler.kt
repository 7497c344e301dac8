package ui.painter

import android.os.Handler
import android.os.Looper

/**
 * A simple [Handler] which executes on the main thread and exposes the [postAtTime] and
 * [removeCallbacks] methods.
 */
internal object MainThreadHandler {
    /**
     * Built on first use without locking; it always targets the main looper, whichever thread
     * calls.
     */
    private val mainHandler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

    fun postAtTime(
        uptimeMillis: Long,
        runnable: Runnable,
    ) = mainHandler.postAtTime(runnable, uptimeMillis)

    fun removeCallbacks(runnable: Runnable) = mainHandler.removeCallbacks(runnable)
}
