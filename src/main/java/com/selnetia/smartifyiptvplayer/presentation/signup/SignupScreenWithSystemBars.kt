/*
 * Makes the signup window edge-to-edge with the status and navigation bars hidden, then shows the
 * TV or mobile signup screen. The window calls run on every composition of this function. Only the
 * TV screen receives a callback, and that callback closes the activity.
 */
package com.selnetia.smartifyiptvplayer.presentation.signup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import signup.SignupScreen as SignupMobileScreen
import app.signup.SignupTvScreen

@Composable
fun SignupScreenWithSystemBars(activity: SignupActivity, isTv: Boolean) {
    // Enable edge-to-edge
    WindowCompat.setDecorFitsSystemWindows(activity.window, false)

    val window = activity.window
    // The compat controller picks the implementation for the running Android version itself.
    val systemBarController = WindowInsetsControllerCompat(window, window.decorView)

    // Hide system bars (status bars | navigation bars)
    systemBarController.hide(WindowInsetsCompat.Type.systemBars())

    systemBarController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

    if (isTv) {
        // Keyed on activity, so the same finish callback is kept across recompositions.
        val onAction: () -> Unit = remember(activity) { { activity.finish() } }
        SignupTvScreen(onAction)
    } else {
        SignupMobileScreen()
    }
}
