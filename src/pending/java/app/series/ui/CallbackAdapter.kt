/*
 * Dispatches a single argument by arity: to an Int callback, a two-argument function, or a String
 * state.
 */
package app.series.ui

import androidx.compose.runtime.MutableState

@Suppress("UNCHECKED_CAST")
class CallbackAdapter(val target: Any, val arity: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (arity) {
            // The Float is truncated toward zero, for example 2.7f becomes 2.
            0 -> (target as (Int) -> Unit).invoke((arg as Float).toInt())
            1 -> {
                val update = arg as t.k_2
                (target as (Any?, Any?) -> Any?).invoke(update.e.value, t.c3_2.a.b.invoke(update.f))
            }
            else -> (target as MutableState<String>).value = arg as String
        }
    }
}
