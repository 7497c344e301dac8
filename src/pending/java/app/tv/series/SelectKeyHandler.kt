/*
 * Calls onSelect and reports the event as consumed only when j2.c_2.c gives 2 for the native event
 * and its key code matches one of two keys; every other event returns false.
 */
package app.tv.series

class SelectKeyHandler(private val onSelect: () -> Unit) : (j2.b_2) -> Boolean {
    override fun invoke(keyEvent: j2.b_2): Boolean {
        val event = keyEvent.a
        return if (j2.c_2.c(event) == 2 &&
            (j2.a_2.a(j2.h_2.b(event.keyCode), j2.a_2.a) || j2.a_2.a(j2.h_2.b(event.keyCode), j2.a_2.u))
        ) {
            onSelect()
            true
        } else {
            false
        }
    }
}
