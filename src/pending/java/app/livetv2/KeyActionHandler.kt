/*
 * Calls onBack and returns true only when j2.a_2.a accepts the event's key code and
 * j2.c_2.c(event.a) equals 2; otherwise it returns false.
 */
package app.livetv2

class KeyActionHandler(
    private val onBack: () -> Unit
) : Function1<j2.b_2, Boolean> {
    override fun invoke(event: j2.b_2): Boolean {
        // && short-circuits, so j2.c_2.c runs only after the key-code check passes.
        val isBackKey = (j2.a_2.a(j2.h_2.b(event.a.getKeyCode()), j2.a_2.a) &&
                j2.c_2.c(event.a) == 2).also { code ->
            if (code) {
                onBack()
            }
        }
        return isBackKey
    }
}
