/*
 * Adapts any Deferred into a Guava ListenableFuture by registering a DeferredCompletion handler;
 * the returned string only labels the future for debugging.
 */
package app.future

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred

fun Deferred<*>.asListenableFuture(): ListenableFuture<Any?> =
    CallbackToFutureAdapter.getFuture { completer ->
        invokeOnCompletion(
            DeferredCompletion(
            completer,
                this)
        )
        "Deferred.asListenableFuture"
    }
