/*
 * Hosts the home screen in a full-screen activity whose locale comes from the saved language
 * preference, defaulting to English. attachBaseContext builds the localized context before
 * onCreate runs. onCreate stores the language, picks right-to-left layout for Persian or Arabic
 * and sets the Compose content. onResume compares the saved language with the stored one and
 * recreates the activity when it differs, so every step repeats with the new value.
 */
package com.selnetia.smartifyiptvplayer.presentation.home

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.immersive.SystemBarsController as ActivityController
import app.immersive.setupController
import app.immersive.FullscreenActivity2
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import java.util.Locale

class HomeActivity : FullscreenActivity2()  {

    /**
     * Set in onCreate and compared in onResume to detect a language change made on another screen.
     */
    lateinit var language: String

    override fun attachBaseContext(newBase: Context) {
        val lang = LanguagePreferenceManager.getSavedLanguage(newBase) ?: "en"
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


        setupController(ActivityController(this))

        // ⭐ ذخیره زبان فعلی
        language = LanguagePreferenceManager.getSavedLanguage(this) ?: "en"

        // ⭐ تنظیم راست به چپ بر اساس زبان
        val layoutDirection = if (language in listOf("fa", "ar"))
            LayoutDirection.Rtl
        else
            LayoutDirection.Ltr

        setContent {
            CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
                HomeHostContent(activity = this@HomeActivity)
            }
        }
    }
    override fun onResume() {
        super.onResume()

        // ⭐ خواندن زبان جدید
        val newLang = LanguagePreferenceManager.getSavedLanguage(this) ?: "en"

        // ⭐ اگر زبان تغییر کرده، فقط همین اکتیویتی را ری‌کریت کن
        if (newLang != language) {
            // recreate reruns attachBaseContext and onCreate, so the new locale and layout
            // direction take effect.
            recreate()
        }
    }


}
