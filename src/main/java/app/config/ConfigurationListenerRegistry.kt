/*
 * Declares how callers register and unregister callbacks that receive Configuration values.
 */
package app.config

import android.content.res.Configuration
import androidx.core.util.Consumer

interface ConfigurationListenerRegistry {
    fun addOnConfigurationChangedListener(listener: Consumer<Configuration>)

    fun removeOnConfigurationChangedListener(listener: Consumer<Configuration>)
}
