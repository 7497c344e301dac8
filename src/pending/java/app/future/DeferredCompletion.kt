/*
 * A completion handler that forwards a finished Deferred's outcome to a future completer. A
 * cancellation becomes a cancelled future, any other throwable a failed future, and a normal
 * finish the Deferred's value.
 */
package app.future

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.CancellationException

class DeferredCompletion(
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    private val job: Deferred<*>,
) : Function1<Throwable?, Unit> {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(throwable: Throwable?) {
        if (throwable != null) {
            // Coroutine cancellations match here because the coroutines CancellationException is
            // this same Java class.
            if (throwable is CancellationException) {
                completer.setCancelled()
            } else {
                completer.setException(throwable)
            }
        } else {
            // getCompleted needs a job that finished without failure, which the null cause
            // guarantees.
            completer.set(job.getCompleted())
        }
    }
}
