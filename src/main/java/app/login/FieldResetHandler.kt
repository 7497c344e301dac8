/*
 * Input-change handler: it stores the new text and clears any pending error, writing the error
 * state only when an error is actually set.
 */
package app.login

import androidx.compose.runtime.MutableState

class FieldResetHandler(private val fieldState: MutableState<String>, private val errorState: MutableState<String?>) : Function1<String, Unit> {
    override fun invoke(
        param1: String
    ) {
        fieldState.value = param1
        if (errorState.value != null) errorState.value = null
    }
}
