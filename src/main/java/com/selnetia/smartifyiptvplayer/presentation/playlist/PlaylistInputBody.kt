/*
 * Wraps the playlist input content in the AppTheme composable for the current language, passing
 * the setup-flow flag and the activity through unchanged.
 */
package com.selnetia.smartifyiptvplayer.presentation.playlist

import androidx.compose.runtime.Composable
import app.ui.AppTheme as LocalizedContent

@Composable
fun PlaylistInputBody(
    currentLanguage: String,
    isSetupFlow: Boolean,
    self: PlaylistInputActivity
) {
    LocalizedContent(
        currentLanguage
    ) {
        PlaylistInputContent(
            isSetupFlow = isSetupFlow,
            currentLanguage = currentLanguage,
            self = self
        )
    }
}
