/*
 * Wraps the main screen in the app theme for the given language and passes the activity and both
 * shared state holders through unchanged.
 */
package com.selnetia.smartifyiptvplayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.AppTheme as ScreenWrapper

@Composable
fun MainAppContent(
    currentLang: String,
    activity: MainActivity,
    isTv: Boolean,
    drawerOpen: MutableState<Boolean>,
    dialogVisible: MutableState<Boolean>
) {
    ScreenWrapper(currentLang) {
        MainScreenContent(activity, isTv, drawerOpen, dialogVisible)
    }
}
