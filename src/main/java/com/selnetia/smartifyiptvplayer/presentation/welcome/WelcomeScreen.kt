/*
 * Draws the TV or mobile welcome content over a full-screen background and, while
 * showLanguageSelector is true, the language selector on top of it. Actions are built from the
 * context or from the shared selector state and remembered so recompositions reuse them. The
 * selector gets a close action and a callback that forwards the chosen code to a ResumeAction
 * holding the same state.
 */
package com.selnetia.smartifyiptvplayer.presentation.welcome

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.BackgroundColor
import playback.resume.ResumeAction
import app.flow.showLanguageDialog as LanguageSelectorScreen
import app.series.ui.ShowLoginActivityAction as LoginNavigationAction
import app.series.ui.ShowLoginActivityAction as OpenLanguageSelectorAction
import app.series.ui.ShowLoginActivityAction as OpenLoginAction
import app.series.ui.SignupNavigationAction
import app.series.ui.SignupNavigationAction as CloseLanguageSelectorAction
import app.series.ui.SignupNavigationAction as OpenSignupAction
import actions.WelcomeScreen as WelcomeMobileScreen
import actions.WelcomeScreen as WelcomeTvScreen

@Composable
fun WelcomeScreen(isTv: Boolean, ctx: Context, showLanguageSelector: MutableState<Boolean>) {
    // Full-screen background behind the welcome content
    Box(modifier = Modifier.fillMaxSize().background(BackgroundColor)) {
        // Both branches call the same actions.WelcomeScreen under two aliases, and the action
        // aliases likewise name only two classes; the mobile call omits the third argument.
        if (isTv) {
            WelcomeTvScreen(
                remember(ctx) { LoginNavigationAction(ctx, 2) },
                remember(ctx) { SignupNavigationAction(ctx, 1) },
                remember { OpenLanguageSelectorAction(showLanguageSelector, 0) }
            )
        } else {
            WelcomeMobileScreen(
                remember(ctx) { OpenLoginAction(ctx, 2) },
                remember(ctx) { OpenSignupAction(ctx, 2) }
            )
        }
        if (showLanguageSelector.value) {
            @Suppress("UNCHECKED_CAST")
            val applyLanguage = remember(ctx) { ResumeAction(ctx, showLanguageSelector as MutableState<Any?>, 1) }
            LanguageSelectorScreen(
                remember { CloseLanguageSelectorAction(showLanguageSelector, 0) },
                { code -> applyLanguage(code) }
            )
        }
    }
}
