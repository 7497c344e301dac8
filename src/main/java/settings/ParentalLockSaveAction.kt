package settings

import androidx.compose.runtime.MutableState

/** The phone parental-lock form's save: hands the three typed PINs to [onSave]. */
class ParentalLockSaveAction(
    private val onSave: (String, String, String) -> Unit,
    private val pin: MutableState<String>,
    private val newPin: MutableState<String>,
    private val confirmPin: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onSave(pin.value, newPin.value, confirmPin.value)
    }
}
