/*
 * Shows the signup screen in the language saved in preferences, falling back to "en".
 * attachBaseContext applies that language to the activity's resources, default locale and layout
 * direction before anything is created. onCreate then reads it again inside Compose to choose
 * right-to-left layout for "fa" and "ar" only, checks whether the device is a TV, and passes all
 * three to SignupScreenHost.
 */
package com.selnetia.smartifyiptvplayer.presentation.signup

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import java.util.Locale

class SignupActivity : ComponentActivity() {
    // Apply the saved language to the base context
    override fun attachBaseContext(newBase: Context) {
        val lang = LanguagePreferenceManager.getSavedLanguage(newBase) ?: "en"
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = newBase.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        // Resources resolved through the activity use the returned context, so strings load in the
        // saved language; Locale.setDefault alone would not change them.
        val updated = newBase.createConfigurationContext(config)
        super.attachBaseContext(updated)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val ctx = LocalContext.current
            // Saved language and its layout direction for this screen
            val lang = LanguagePreferenceManager.getSavedLanguage(ctx) ?: "en"
            val layoutDirection = if (lang in listOf("fa", "ar")) LayoutDirection.Rtl else LayoutDirection.Ltr
            val isTv: Boolean = com.selnetia.core_data.util.DeviceInfoProvider(ctx).isTv()

            androidx.compose.runtime.CompositionLocalProvider(
                LocalLayoutDirection provides layoutDirection
            ) {
                // Use the extracted composable for language logic
                SignupScreenHost(lang, this@SignupActivity, isTv)
            }
        }
    }
}
