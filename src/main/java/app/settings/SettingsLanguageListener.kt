/*
 * Receives a language code, sets the shared boolean state to false, saves the code and recreates
 * the settings activity so the new language takes effect.
 */
package app.settings

import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsActivity
import androidx.compose.runtime.MutableState

class SettingsLanguageListener(
    private val activity: SettingsActivity,
    private val state: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(langCode: String) {
        state.value = false
        LanguagePreferenceManager.saveLanguage(activity, langCode)
        activity.recreate()
    }
}
