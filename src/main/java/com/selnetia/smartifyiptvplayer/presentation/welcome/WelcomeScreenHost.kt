/*
 * Applies the app theme for the given language code around WelcomeScreen, passing the TV flag,
 * context and selector state through unchanged.
 */
package com.selnetia.smartifyiptvplayer.presentation.welcome

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.AppTheme as LocalizedTheme

@Composable
fun WelcomeScreenHost(
    lang: String,
    isTv: Boolean,
    ctx: Context,
    showLanguageSelector: MutableState<Boolean>
) {
    LocalizedTheme(language = lang) {
        WelcomeScreen(isTv, ctx, showLanguageSelector)
    }
}
