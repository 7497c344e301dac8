package app.livetv2

/**
 * Lambda que copia el estado recibido en [connected] y, si queda inactivo, limpia [retryPending].
 */
internal class ConnectionStateHandler(
    private val connected: androidx.compose.runtime.MutableState<Boolean>,
    private val retryPending: androidx.compose.runtime.MutableState<Boolean>
) : (androidx.compose.ui.focus.FocusState) -> Unit {

    override fun invoke(event: androidx.compose.ui.focus.FocusState) {
        val isConnected = event.isFocused
        connected.value = isConnected
        // A pending retry is cleared only when the event reports not connected. A connected event
        // leaves it as it is.
        if (!event.isFocused && retryPending.value) retryPending.value = false
    }
}
