/*
 * Returns whatever Random its single RandomThreadLocal field yields on each call.
 */
package app.compat

import java.util.Random

class ThreadLocalRandomSource : RandomSource() {
    val threadLocal = RandomThreadLocal()

    override fun random(): Random {
        return threadLocal.get()
    }
}
