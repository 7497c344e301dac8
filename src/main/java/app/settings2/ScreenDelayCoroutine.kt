package app.settings2

import kotlinx.coroutines.delay
import androidx.compose.ui.focus.FocusRequester as e0_2

internal suspend fun ScreenDelayCoroutine(holder: e0_2) {
    // Cancelling during this 300 ms wait also skips the e0_2.a call.
    delay(300)
    holder.requestFocus()
}
