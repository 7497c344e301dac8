/*
 * Each kind casts the untyped target to the type its body needs, so pairing a kind with the wrong
 * target type fails with ClassCastException.
 */
package app.movies

import android.view.inputmethod.InputMethodManager
import app.common.BooleanThunk

class ThunkLambda(
    private val target: Any?,
    private val kind: Int,
) : () -> Any? {
    // Runs one of several small lambda bodies, chosen by kind
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (target as (Any?) -> Any?).invoke(null)
                return Unit
            }

            // A null target casts cleanly here and yields false without calling BooleanThunk.
            1 ->
                return (target as k0.v4_2?)?.let { BooleanThunk(it, 1).invoke() as Boolean } ?: false

            else ->
                return (target as t0.l1_2).a.context
                    .getSystemService("input_method") as InputMethodManager
        }
    }
}
