/*
 * Records a monotonic nanosecond timestamp once, when the object is first initialized.
 */
package app.clock

object StartupClock {
    val startNanos: Long = System.nanoTime()
}
