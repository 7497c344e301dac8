/*
 * Acts as a one-argument callback with two modes chosen by the instance key. A nonzero key applies
 * a float delta to a value clamped by d4_2, and a zero key stores a string into a state.
 */
package app.livetv

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import k0.d4_2

internal class ValueUpdater(
    private val draggableValuesKey: Any,
    private val channelPlayerInstanceKey: Int
) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        if (channelPlayerInstanceKey != 0) {
            val draggableValues: d4_2 = draggableValuesKey as d4_2
            var currentByValue: Float = obj as Float
            val Current: MutableFloatState = draggableValues.a
            val next: Float = Current.value + currentByValue
            val Limit: MutableFloatState = draggableValues.b
            // clamp the delta so the value stays within 0..limit
            if (next > Limit.value) {
                // Example: current 0.8, limit 1.0 and delta 0.5 give next 1.3, so the delta
                // shrinks to 0.2, current becomes 1.0, and 0.2 is returned.
                currentByValue = Limit.value - Current.value
            } else if (next < 0f) {
                currentByValue = -Current.value
            }
            Current.value = Current.value + currentByValue
            return currentByValue
        } else {
            val channelPlayer: MutableState<String> = draggableValuesKey as MutableState<String>
            channelPlayer.value = obj as String
            return Unit
        }
    }
}
