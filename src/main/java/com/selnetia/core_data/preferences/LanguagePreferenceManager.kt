package com.selnetia.core_data.preferences

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The user's chosen app language (a code such as "en", "fa" or "ar"). Every Activity reads it in
 * attachBaseContext, so a change takes effect on the next Activity that starts.
 */
object LanguagePreferenceManager {

    private const val PREFS = "language_prefs"
    private const val KEY_LANGUAGE = "app_language"

    /** Returns null until the user has chosen a language. */
    fun getSavedLanguage(context: Context): String? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null)

    fun saveLanguage(context: Context, languageCode: String) {
        // commit(), not apply(): the caller restarts or starts an Activity that reads it at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, languageCode).commit()
    }

    /**
     * [context] in the chosen language, which each Activity's attachBaseContext also makes the
     * default locale: for the texts that view models make with the Application's resources, which
     * that attachBaseContext does not reach.
     */
    fun localized(context: Context): Context = context.createConfigurationContext(
        Configuration(context.resources.configuration).apply { setLocale(Locale.getDefault()) }
    )

    /** Whether the welcome screen's language choice has been made once. */
    fun hasLanguageSet(context: Context): Boolean = getSavedLanguage(context) != null
}
