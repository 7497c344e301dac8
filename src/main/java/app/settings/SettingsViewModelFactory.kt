/*
 * Builds a SettingsViewModel with the context and playlist id held by this factory, which lets the
 * provider create a ViewModel that needs constructor arguments.
 */
package app.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for creating SettingsViewModel with required constructor parameters.
 */
class SettingsViewModelFactory(
    private val context: Context,
    private val playlistId: Int,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is also true when a supertype of SettingsViewModel, such as ViewModel itself, is
        // requested.
        if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SettingsViewModel(context, playlistId) as T
        }
        // Any unrelated class requested through this factory fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
