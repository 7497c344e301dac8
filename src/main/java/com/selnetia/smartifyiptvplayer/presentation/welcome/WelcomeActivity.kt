/*
 * Welcome screen that applies the saved language (default "en") to the activity's base context, as
 * the signup activity does. It then hands composition to a WelcomeContent built with the device's
 * TV flag.
 */
package com.selnetia.smartifyiptvplayer.presentation.welcome

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import app.immersive.FullscreenActivity2 as BaseActivity
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import java.util.Locale

class WelcomeActivity : BaseActivity() {
    override fun attachBaseContext(newBase: Context) {
        val lang = LanguagePreferenceManager.getSavedLanguage(newBase) ?: "en" // fallback to English
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = newBase.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        val context = newBase.createConfigurationContext(config)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked once here, so the TV flag stays fixed for this activity's lifetime and is
        // captured by the setContent lambda.
        val isTv = com.selnetia.core_data.util.DeviceInfoProvider(this).isTv()
        val welcomeContent = WelcomeContent(isTv)
        setContent {
            welcomeContent.Content()
        }
    }
}
