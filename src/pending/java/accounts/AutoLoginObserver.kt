/*
 * Focus-change callback that copies whether focus is held into authState. When focus arrives with
 * autoLogin on and navigationTriggered false, it launches FocusAndCallbackCoroutine in the scope
 * with the FocusRequester and onSuccess.
 */
package accounts

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import s2.r3_2
import androidx.compose.ui.focus.FocusRequester as e0_2
import androidx.compose.ui.focus.FocusState as k0_2

class AutoLoginObserver(
    private val autoLogin: Boolean,
    private val scope: CoroutineScope,
    private val authState: MutableState<Boolean?>,
    private val navigationTriggered: MutableState<Boolean>,
    private val viewModel: e0_2,
    private val onSuccess: r3_2
): (k0_2) -> Unit {
    override fun invoke(event: k0_2) {
        authState.value = event.isFocused
        if (event.isFocused && autoLogin && !navigationTriggered.value) {
            // The flag is set before launching, so later focus events cannot start a second
            // coroutine.
            navigationTriggered.value = true
            scope.launch(
                block = FocusAndCallbackCoroutine(
                    viewModel,
                    onSuccess
                )
            )
        }
    }
}
