/*
 * Appends one key's text to currentValue and writes the result into one of three MutableState
 * buffers chosen by focusRequesters.value. Reaching four characters either moves step 1 on to step
 * 2 or calls onPinSubmitted. Input that would pass four characters leaves every buffer unchanged.
 */
package app.settings2

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.smartifyiptvplayer.R

class PinInputHandler(
    val currentValue: String,
    val onPinSubmitted: (String?, String?, String?) -> Unit,
    val context: Context,
    val genreRequesters: MutableState<String?>,
    val focusRequesters: MutableState<Int>,
    val emptyList: MutableState<String>,
    val pinErrorInt: MutableState<String>,
    val pinError: MutableState<String>
) : (String) -> Unit {
    override fun invoke(num: String) {
        // Cleared on every key press, before the length check, so a shown mismatch message
        // disappears with the next digit.
        genreRequesters.value = null
        // currentValue is fixed at construction, so each instance only appends to the text it was
        // built with.
        val pin = currentValue + num
        if (pin.length <= 4) {
            // Step 0: current PIN, step 1: new PIN, step 2: confirmation of the new PIN
            when (focusRequesters.value) {
                0 -> {
                    emptyList.value = pin
                    if (pin.length == 4) {
                        onPinSubmitted(pin, null, null)
                    }
                }
                1 -> {
                    pinErrorInt.value = pin
                    if (pin.length == 4) {
                        focusRequesters.value = 2
                    }
                }
                2 -> {
                    pinError.value = pin
                    if (pin.length == 4) {
                        // On a mismatch both new-PIN buffers are emptied and the step returns to
                        // 1. For example, 1234 followed by 1243 restarts entry of the new PIN.
                        if (pin == pinErrorInt.value) {
                            onPinSubmitted(null, pinErrorInt.value, pin)
                        } else {
                            genreRequesters.value = context.getString(R.string.parental_lock_error_pin_mismatch)
                            pinErrorInt.value = ""
                            pinError.value = ""
                            focusRequesters.value = 1
                        }
                    }
                }
            }
        }
    }
}
