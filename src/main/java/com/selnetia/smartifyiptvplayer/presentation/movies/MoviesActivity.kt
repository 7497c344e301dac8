/*
 * Shows the movie browsing screen full screen in landscape, translated into the saved language.
 * attachBaseContext applies that language to the base context before creation. onCreate reads it
 * again to choose right-to-left for "fa" or "ar" and passes it to the theme and to
 * MoviesScreenHost, whose result is invoked to draw the content.
 */
package com.selnetia.smartifyiptvplayer.presentation.movies

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.LayoutDirection
import app.immersive.FullscreenActivity2 as FullscreenActivity
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import java.util.Locale
import app.movies.MoviesViewModel
import app.immersive.SystemBarsController
import app.immersive.setupController as enableFullscreen
import app.ui.AppTheme as IPTVPlayer2Theme

class MoviesActivity : FullscreenActivity() {

    /**
     * viewModels() gives a Lazy scoped to this activity, so the MoviesViewModel is only created on
     * the first access to value.
     */
    val viewModel: Lazy<MoviesViewModel> = viewModels()

    override fun attachBaseContext(newBase: Context) {
        val lang = LanguagePreferenceManager.getSavedLanguage(newBase) ?: "en"
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = newBase.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableFullscreen(SystemBarsController(this))

        // Follows the sensor between the two landscape orientations and never rotates to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        val lang    = LanguagePreferenceManager.getSavedLanguage(this) ?: "en"
        val rtlLangs = listOf("fa", "ar")
        // For example, "ar" gives Rtl, "de" gives Ltr, and no saved language falls back to "en"
        // and gives Ltr.
        val dir      = if (lang in rtlLangs) LayoutDirection.Rtl else LayoutDirection.Ltr

        setContent {
            CompositionLocalProvider(androidx.compose.ui.platform.LocalLayoutDirection provides dir) {
                IPTVPlayer2Theme(lang) {
                    // MoviesScreenHost is constructed and then invoked straight away with (), and
                    // its title receives the language code.
                    MoviesScreenHost(
                        activity = this@MoviesActivity,
                        title    = lang,
                    )()
                }
            }
        }
    }

    companion object {
        /** Read by the compiled lambdas that open this screen; no flags are set. */
        const val DEFAULT_INT = 0
    }
}
