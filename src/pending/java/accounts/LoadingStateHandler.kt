package accounts

import androidx.compose.runtime.MutableState
import s2.r3_2
import androidx.compose.ui.focus.FocusState as k0_2

class LoadingStateHandler(
    private val onFinished: r3_2?,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>
): (k0_2) -> Unit {
    override fun invoke(event: k0_2) {
        loadingState.value = event.isFocused
        // The error flag is cleared and onFinished, if not null, is called only when event.isFocused is
        // false.
        if (!event.isFocused) {
            errorState.value = false
            onFinished?.b()
        }
    }
}
