package app.coroutines

import d1.l3_2
import d1.q_2
import kotlin.coroutines.CoroutineContext

/**
 * Variant 0 re-runs the screen composable with the given composer;
 * the default variant joins context elements into a comma-separated list.
 */
class FoldOperation : Function2<Any?, Any?, Any?> {
    /**
     * 1 for the no-argument constructor, 0 for the Int one.
     */
    private val type: Int

    constructor() {
        type = 1
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) {
        type = 0
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (type) {
            0 -> {
                val composer = first as q_2
                SplashScreen(l3_2.h(1), composer)
                Unit
            }
            else -> {
                val acc = first as String
                val element = second as CoroutineContext.Element
                // Folding elements A then B from an empty string gives "A, B".
                if (acc.length == 0) element.toString() else acc + ", " + element
            }
        }
    }
}
