/*
 * Serves two roles chosen by the constructor. Kind 0 draws an EpgItem for a program and title
 * using the composer passed as the first argument. Kind 1 forwards changes in a float value to a
 * scroller and keeps a running total of what was consumed.
 */
package app.livetv

import androidx.compose.runtime.Composer
import com.selnetia.core_data.xtream.models.EpgShort
import kotlin.jvm.internal.Ref.FloatRef

class EpgActionThunk private constructor(
    private val kind: Int,
    private val program: Any,
    private val title: Any
) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    constructor(program: EpgShort, title: String, changedFlags: Int) : this(0, program, title)

    constructor(previousValue: FloatRef, scroller: g0.v0_2) : this(1, previousValue, scroller)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (kind == 0) {
            // The second argument is ignored in this branch.
            EpgItem(program as EpgShort, title as String, p1 as Composer, d1.l3_2.h(1))
            return Unit
        }
        // Scrolls by the part not yet consumed and adds what was consumed.
        val previousValue = program as FloatRef
        val scroller = title as g0.v0_2
        val currentValue = p1 as Float
        // Example: previous 10 and current 25 give a delta of 15; if the scroller consumes 12,
        // previous becomes 22, so the leftover 3 is offered again on the next call.
        val delta = currentValue - previousValue.element
        val consumed = scroller.a.f(delta)
        previousValue.element += consumed
        return Unit
    }
}
