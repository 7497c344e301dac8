/*
 * Reads the saved language on each composition and derives right-to-left layout for "fa" or "ar"
 * only. It also creates the state that controls the language selector, then passes everything to
 * WelcomeScreenHost.
 */
package com.selnetia.smartifyiptvplayer.presentation.welcome

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.selnetia.core_data.preferences.LanguagePreferenceManager

class WelcomeContent(private val isTv: Boolean) {
    @Composable
    fun Content() {
        val ctx = LocalContext.current
        val lang = LanguagePreferenceManager.getSavedLanguage(ctx) ?: "en"
        val layoutDirection = if (lang in listOf("fa", "ar")) LayoutDirection.Rtl else LayoutDirection.Ltr
        // Show the language selector while no language has been set
        val showLanguageSelector = remember { mutableStateOf(!LanguagePreferenceManager.hasLanguageSet(ctx)) }
        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            WelcomeScreenHost(lang, isTv, ctx, showLanguageSelector)
        }
    }
}
