/*
 * Invokes the completion callback once, immediately, on the caller's thread.
 */
package app.playlist.tv

internal fun FinalizeImportDoneCoroutine(
    onFinished: () -> Unit
) {
    onFinished()
}
