/*
 * Function object that stores every string it receives into the held state.
 */
package app.signup

import androidx.compose.runtime.MutableState

class SecondFieldTextSetter(val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
