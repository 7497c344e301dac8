/*
 * Builds two values once when the object initializes: DEFAULT_TIMEOUT from o3.b_2.h with four
 * zeros, and a scheduler from a7.d_2.
 */
package player.state

object PlaybackDefaults {
  val DEFAULT_TIMEOUT = o3.b_2.h(0, 0, 0, 0)
  val defaultScheduler = a7.d_2(a7.g_2.c)
}
