package com.selnetia.smartifyiptvplayer.presentation.signup

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import n4.b1_2
import n4.f0_2
import n4.r2_2
import signupactions.SignupTvAction
import signupmobile.SignupMobileScreen
import app.signup.SignupTvScreen

/**
 * Sets up the window and system bars each time it composes, then shows the TV or mobile signup
 * screen.
 */
@Composable
fun SignupScreenWithSystemBars(activity: SignupActivity, isTv: Boolean) {
    // Enable edge-to-edge
    b1_2.a(activity.window, false)

    val window = activity.window
    val decorViewController = f0_2(activity.window.decorView)

    // Pick the system bar controller for the running Android version
    val systemBarController: r2_2.g_2 = when {
        // Checked from the newest API level down, so the first match wins: R up to below
        // VANILLA_ICE_CREAM takes the middle branch.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> {
            r2_2.f_2(window, decorViewController)
        }
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            r2_2.d_2(window, decorViewController)
        }
        else -> {
            r2_2.c_2(window, decorViewController)
        }
    }

    // Hide system bars (status bars | navigation bars)
    systemBarController.a(3)

    systemBarController.d()

    if (isTv) {
        // Keyed on the activity, so recomposition reuses the same action.
        val onAction = remember(activity) { SignupTvAction(activity, 2) }
        SignupTvScreen(onAction)
    } else {
        SignupMobileScreen()
    }
}
