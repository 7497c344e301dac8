package com.selnetia.smartifyiptvplayer

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Logs the transition, then runs the logic checks on the IO dispatcher
suspend fun CoroutineScope.SplashProceedCoroutine(activity: SplashActivity) {
    Log.d(activity.logTag, "Proceeding to logical checks...")
    // proceedToLogicalChecksCoroutine runs off the main thread, and the caller suspends until it returns.
    withContext(Dispatchers.IO) {
        activity.proceedToLogicalChecksCoroutine()
    }
}
