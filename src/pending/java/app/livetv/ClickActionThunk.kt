/*
 * Runs one of three click actions chosen by kind. Kind 0 calls the target with null, kind 1
 * compares a stored value with one read from state and returns the Boolean, and any other kind
 * opens SignupActivity from the target context.
 */
package app.livetv

import android.content.Intent
import com.selnetia.smartifyiptvplayer.presentation.signup.SignupActivity

class ClickActionThunk(
    private val target: Any,
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        if (kind == 0) {
            (target as (Any?) -> Unit).invoke(null)
            return Unit
        }
        if (kind == 1) {
            val holder = target as k0.v4_2
            val expected = holder.b
            val current = holder.a.value as c3.g3_2?
            val entry = current?.a
            // This is null when either the state value or its entry is absent, so the result is
            // then true only if expected is also null.
            val actual = if (current != null && entry != null) entry.a else null
            return expected == actual
        }
        val context = target as android.content.Context
        context.startActivity(Intent(context, SignupActivity::class.java))
        return Unit
    }
}
