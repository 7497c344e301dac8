/*
 * Declares paired add and remove operations for Int callbacks tied to memory trimming.
 */
package app.config

import androidx.core.util.Consumer

interface TrimMemoryListenerRegistry {
    fun addOnTrimMemoryListener(listener: Consumer<Int>)

    fun removeOnTrimMemoryListener(listener: Consumer<Int>)
}
