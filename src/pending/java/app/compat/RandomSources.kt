/*
 * Picks one shared random source when the companion is first loaded: a thread-local source below
 * API level 34, otherwise the system source.
 */
package app.compat

import java.io.Serializable
import java.util.Objects
import platform.SystemRandomSource
import runtime.RuntimeInfo
import sdk.SdkInfo

abstract class RandomSources {
    companion object : RandomSources(), Serializable {
        @JvmField
        val Default: RandomSource

        init {
            Objects.requireNonNull(RuntimeInfo.current)
            // Below API level 34 the thread-local source is used.
            val apiLevel = SdkInfo.Version.apiLevel
            // A null API level falls to the system source; level 33 picks the thread-local one.
            Default = if (apiLevel != null && apiLevel < 34) ThreadLocalRandomSource() else SystemRandomSource()
        }
    }
}
