/*
 * Saves the chosen language code, makes it the default Locale and the configuration's locale and
 * layout direction, and recreates the Activity if the context is one.
 */
package actions

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.preferences.LanguagePreferenceManager

class LanguageChangeAction(
    private val context: Context,
    private val loading: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(langCode: String) {
        LanguagePreferenceManager.saveLanguage(context, langCode)
        val locale = java.util.Locale(langCode)
        java.util.Locale.setDefault(locale)
        val config = context.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        context.createConfigurationContext(config)
        // Cleared before recreate; WelcomeScreen passes its language-dialog flag here, so this
        // closes the dialog.
        loading.value = false
        (context as? Activity)?.recreate()
    }
}
