package app.tv.series

import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PreviewDelayedCall(
    private val isPreview: Boolean,
    private val item: ChannelItem?,
    private val usePrimary: Boolean,
    private val primaryRequester: w1.e0_2,
    private val secondaryRequester: w1.e0_2
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A preview or a null item skips both the wait and the request.
        if (isPreview || item == null) return
        // After 300 ms, usePrimary chooses which requester is used; exceptions are discarded.
        delay(300)
        try {
            if (usePrimary) {
                w1.e0_2.a(primaryRequester)
            } else {
                w1.e0_2.a(secondaryRequester)
            }
        } catch (ignored: Exception) {}
    }
}
