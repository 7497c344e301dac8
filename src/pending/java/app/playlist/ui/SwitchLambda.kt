/*
 * Function object with two modes fixed by its constructor: the MutableState<String> form writes
 * each String argument into that state, and the xe.c_2 form calls c(null) on the stored object,
 * ignoring the argument.
 */
package app.playlist.ui

import androidx.compose.runtime.MutableState

class SwitchLambda private constructor(
    private val switchKind: Int,
    private val target: Any,
) : (Any?) -> Unit {
    constructor(state: MutableState<String>) : this(0, state)

    @Suppress("UNUSED_PARAMETER")
    constructor(mutex: xe.c_2, waiter: xe.c_2.a_2) : this(1, mutex)

    override fun invoke(it: Any?) {
        when (switchKind) {
            0 -> {
                val value = it as String
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<String>).value = value
            }
            else -> {
                (target as xe.c_2).c(null)
            }
        }
    }
}
