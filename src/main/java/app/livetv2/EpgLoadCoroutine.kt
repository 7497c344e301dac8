/*
 * Loads the short EPG for one channel into shared snapshot maps under key, limiting requests with
 * a 12-second per-key cooldown and an in-flight flag. Eligibility is checked both before and after
 * a delay that depends on scrolling, so a load that becomes redundant during the wait is skipped.
 * Before the IO call, lastLoadedMap is stamped and loadingMap is set; loadingMap is cleared in
 * finally, and the result then updates epgMap and loadedMap.
 */
package app.livetv2

import android.os.SystemClock
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.core_data.xtream.repository.XtreamRepository
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import androidx.compose.runtime.snapshots.SnapshotStateMap

internal suspend fun loadEpg(
    channelIndex: Int,
    lastLoadedMap: SnapshotStateMap<Int, Long>,
    key: Int,
    epgMap: SnapshotStateMap<Int, List<EpgShort>>,
    loadedMap: SnapshotStateMap<Int, Boolean>,
    fastScroll: Boolean,
    loadingMap: SnapshotStateMap<Int, Boolean>,
    scrollingState: MutableState<Boolean>,
    repository: XtreamRepository,
    channel: ChannelItem,
) {
    if (channelIndex == -1) {
        return
    }
    val cooldownMs = 12_000L
    // True when the EPG for [key] is missing or unconfirmed, the cooldown has passed and no load is running.
    fun canLoad(cooldown: Long, now: Long): Boolean {
        val lastLoaded = lastLoadedMap[key] ?: 0L
        val cooldownOk = now - lastLoaded >= cooldown
        val hasEpg = epgMap[key] != null
        val loaded = loadedMap[key] ?: hasEpg
        // Example: a list exists but loadedMap holds false. With fastScroll true, needsEpg is true
        // and a reload runs; with fastScroll false, the stale list is kept.
        val needsEpg = !(hasEpg && (!fastScroll || loaded))
        return needsEpg && cooldownOk && loadingMap[key] != true
    }
    if (!canLoad(cooldownMs, SystemClock.elapsedRealtime())) {
        return
    }
    // Fast scrolling waits 80 ms, ordinary scrolling 200 ms and idle 800 ms.
    val delayMs = when {
        fastScroll -> 80L
        scrollingState.value -> 200L
        else -> 800L
    }
    delay(delayMs)
    val now = SystemClock.elapsedRealtime()
    // The maps are read again because another call may have started or finished a load for the
    // same key during the delay.
    if (!canLoad(cooldownMs, now)) {
        return
    }
    loadingMap[key] = true
    // This is stamped before the request, so a failed load also waits out the 12 seconds.
    lastLoadedMap[key] = now
    val result = try {
        withContext(Dispatchers.IO) {
            runCatching {
                repository.getShortEpg(channelIndex, channel.streamId, 72)
            }
        }
    } finally {
        // This runs even if the call throws or is cancelled, so the key never stays marked as
        // loading.
        loadingMap[key] = false
    }
    // On failure an old list is kept but marked unconfirmed.
    result.getOrNull()?.let {
        epgMap[key] = it
        loadedMap[key] = true
    } ?: run {
        loadedMap[key] = false
    }
}
