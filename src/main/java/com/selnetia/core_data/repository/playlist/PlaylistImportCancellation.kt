package com.selnetia.core_data.repository.playlist

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine-aware cancellation scope for blocking playlist-import calls.
 */
class PlaylistImportCancellation(
    private val context: CoroutineContext,
) {

    private val lock = Any()
    private val cancellations = linkedSetOf<() -> Unit>()
    /**
     * Stays true once set, so any later register runs its callback at once.
     */
    private var cancelled = false

    val isActive: Boolean
        get() = context.isActive

    fun ensureActive() {
        context.ensureActive()
    }

    /**
     * Registers [cancel] to run when the scope is cancelled; runs it at once if the
     * scope has already been cancelled. Closing the result unregisters it.
     */
    fun register(cancel: () -> Unit): AutoCloseable {
        ensureActive()
        val registeredCancel = cancel
        // The check and the add share one lock with cancelBlockingResources, so a racing callback
        // is either in the snapshot or sees cancelled. It runs outside the lock.
        val cancelImmediately = synchronized(lock) {
            if (cancelled) {
                true
            } else {
                cancellations += registeredCancel
                false
            }
        }
        if (cancelImmediately) {
            cancel()
        }
        // Throws if the scope was cancelled during registration, so the caller never starts the
        // blocking call.
        ensureActive()
        return AutoCloseable {
            synchronized(lock) {
                cancellations.remove(registeredCancel)
            }
        }
    }

    /**
     * Blocks for up to [totalTimeMs] milliseconds; a cancellation of the scope
     * counts down the latch so the wait ends early.
     */
    fun waitBeforeRetry(totalTimeMs: Long) {
        val latch = CountDownLatch(1)
        val resource = register { latch.countDown() }
        try {
            // Returns at once when totalTimeMs is 0 or less. Timeout and cancellation both fall
            // through; only ensureActive tells them apart.
            latch.await(totalTimeMs, TimeUnit.MILLISECONDS)
            ensureActive()
        } finally {
            resource.close()
        }
    }

    fun cancelBlockingResources() {
        val cancellationsToRun = synchronized(lock) {
            cancelled = true
            // Snapshot and clear, so each callback runs at most once.
            cancellations.toList().also { cancellations.clear() }
        }
        cancellationsToRun.forEach { cancel ->
            try {
                // A throwing callback is ignored so the rest still run.
                cancel()
            } catch (e: Exception) {
            }
        }
    }
}

suspend fun <T> withPlaylistImportCancellation(
    block: (PlaylistImportCancellation) -> T,
): T = coroutineScope {
    val cancellation = PlaylistImportCancellation(coroutineContext)
    // Runs the registered cancellations as soon as this scope is cancelled.
    val watcher = launch(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) {
        try {
            awaitCancellation()
        } finally {
            cancellation.cancelBlockingResources()
        }
    }
    try {
        withContext(Dispatchers.IO) {
            cancellation.ensureActive()
            val result = block(cancellation)
            // A cancellation during the block throws here even if the block returned normally.
            cancellation.ensureActive()
            result
        }
    } finally {
        watcher.cancel()
    }
}
