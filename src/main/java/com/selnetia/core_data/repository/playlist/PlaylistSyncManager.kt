/*
 * Merges sync requests into one background worker on the IO dispatcher. enqueue raises a request
 * flag and launches a worker only when none is running. The worker repeats syncNow until no
 * request arrived during the last pass. syncNow takes a mutex, so the worker and direct callers
 * never run repository syncs at the same time. logResult writes each outcome to the log.
 */
package com.selnetia.core_data.repository.playlist

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicBoolean

object PlaylistSyncManager {

    private const val TAG = "PlaylistSync"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()
    private val workerRunning = AtomicBoolean(false)
    private val syncRequested = AtomicBoolean(false)

    fun enqueue(context: Context) {
        val appContext = context.applicationContext
        // The flag is set before claiming the slot, so a running worker's loop check sees this
        // request even when this call returns early.
        syncRequested.set(true)
        if (!workerRunning.compareAndSet(false, true)) {
            return
        }
        scope.launch {
            try {
                do {
                    // The flag is cleared before syncing, so a request during the run sets it
                    // again and causes another pass.
                    syncRequested.set(false)
                    val result = syncNow(appContext)
                    logResult(result)
                } while (syncRequested.get())
            } finally {
                workerRunning.set(false)
                // A trigger can arrive exactly while a run is finishing; reclaim the worker slot
                // and process it right away.
                if (syncRequested.get()) {
                    // The compareAndSet in enqueue still guards the launch, so if another caller
                    // already claimed the slot, no second worker starts.
                    enqueue(appContext)
                }
            }
        }
    }

    suspend fun syncNow(context: Context): PlaylistSyncResult = mutex.withLock {
        // A fresh repository is built for each locked run.
        PlaylistSyncRepository(context.applicationContext).sync()
    }

    fun logResult(result: PlaylistSyncResult) {
        when (result) {
            is PlaylistSyncResult.Success -> {
                Log.i(
                    TAG,
                    "completed uploaded=${result.report.uploaded}, downloaded=${result.report.downloaded}, " +
                        "deletedLocally=${result.report.deletedLocally}, reconciledLegacy=${result.report.reconciledLegacy}, " +
                        "availableForImport=${result.report.availableForImport.size}, " +
                        "failedOperations=${result.report.failedOperations}, " +
                        "pendingLocalImports=${result.report.pendingLocalImports}"
                )
            }

            is PlaylistSyncResult.Skipped -> Log.w(TAG, "skipped: ${result.reason}")
            is PlaylistSyncResult.Failure -> Log.w(
                TAG,
                "failed httpCode=${result.httpCode}, retryable=${result.retryable}, message=${result.message}"
            )
        }
    }
}
