package app.movies

import androidx.compose.runtime.MutableState

/**
 * Mode 0 stores the argument as a string in a MutableState. Any other mode runs target as a
 * function, but only when the focus state's d() returns true.
 */
class MoviesCallbackLambda(val target: Any, val mode: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (mode) {
            0 -> (target as MutableState<String>).value = it as String
            else -> if ((it as androidx.compose.ui.focus.FocusState).d()) (target as () -> Unit).invoke()
        }
    }
}
