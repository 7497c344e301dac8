package app.livetv2

import kotlinx.coroutines.delay

class LiveTvPreviewClockCoroutine(
    private val clockState: d1.d2_2
) {
    // Publishes the current time in seconds every ten seconds.
    suspend fun run() {
        // Runs until the coroutine is cancelled, which delay observes.
        while (true) {
            // Integer division truncates, for example 12_999 ms becomes 12.
            clockState.o(System.currentTimeMillis() / 1000)
            delay(10_000)
        }
    }
}
