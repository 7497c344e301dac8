/*
 * Wraps the signup UI in the app theme for the given language code, then draws the signup screen.
 */
package com.selnetia.smartifyiptvplayer.presentation.signup

import androidx.compose.runtime.Composable
import app.ui.AppTheme as LocalizedTheme

@Composable
fun SignupScreenHost(
    lang: String,
    activity: SignupActivity,
    isTv: Boolean
) {
    LocalizedTheme(language = lang) {
        SignupScreenWithSystemBars(activity, isTv)
    }
}
