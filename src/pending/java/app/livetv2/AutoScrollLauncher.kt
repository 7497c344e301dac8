/*
 * On each call, passes scope and a block to oe.e_2.c with 3 as the last argument.
 */
package app.livetv2

class AutoScrollLauncher(
    val scope: kotlinx.coroutines.CoroutineScope,
    val listState: d0.m0_2,
    val index: Int) : Function0<Unit> {
    override operator fun invoke() {
        oe.e_2.c(scope, null, null, {
            // The block passes index + 1 and 0 to listState.f, so index 4 gives f(5, 0).
            listState.f(index + 1, 0)
        }, 3)
    }
}
