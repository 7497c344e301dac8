/*
 * Invokes the finish callback once, immediately, on the caller's thread.
 */
package app.playlist.tv

internal fun UpdateFinalizeContinuation(
    onFinished: () -> Unit
) {
    onFinished()
}
