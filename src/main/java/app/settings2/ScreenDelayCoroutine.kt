package app.settings2

import kotlinx.coroutines.delay
import androidx.compose.ui.focus.FocusRequester

internal suspend fun ScreenDelayCoroutine(holder: FocusRequester) {
    // Cancelling during this 300 ms wait also skips the requestFocus call.
    delay(300)
    holder.requestFocus()
}
