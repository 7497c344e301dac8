/*
 * Wraps the devices screen in the app theme composable, passing the language code to both and the
 * TV flag to the screen.
 */
package com.selnetia.smartifyiptvplayer.presentation.devices

import androidx.compose.runtime.Composable
import app.ui.AppTheme as TopBarScaffold

@Composable
fun DevicesScaffoldContent(
    activity: DevicesActivity,
    languageCode: String,
    isTv: Boolean
) {
    TopBarScaffold(
        languageCode,
    ) {
        DevicesScreenContent(
            activity = activity,
            languageCode = languageCode,
            isTv = isTv
        )
    }
}
