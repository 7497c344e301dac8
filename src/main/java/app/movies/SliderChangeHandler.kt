/*
 * Serves two callbacks chosen by kind. Kind 0 takes a Float and calls the (Int?) callback with
 * null once the value exceeds 25, so exactly 25 does nothing. Any other kind stores a String into
 * the MutableState.
 */
package app.movies

import androidx.compose.runtime.MutableState

internal class SliderChangeHandler(
    private val target: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val cb = target as (Int?) -> Unit
                if ((p1 as Float) > 25f) {
                    cb(null)
                }
            }
            else -> {
                val state = target as MutableState<String>
                state.value = p1 as String
            }
        }
        return Unit
    }
}
