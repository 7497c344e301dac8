package com.selnetia.smartifyiptvplayer.presentation.playlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.playlist.sync.PlaylistInputCloseAction
import app.playlist.sync.PlaylistInputDismissHandler
import app.playlist.sync.PlaylistsLoadedHandler
import app.playlist.tv.importScreen
import app.playlist.ui.PlaylistSetupScreen
import d1.t_2
import h0.c_2

/**
 * The setup flow shows the import screen with server loading, and otherwise the plain setup
 * screen. remember(self) keeps each callback object the same across recompositions.
 */
@Composable
fun PlaylistInputContent(
    isSetupFlow: Boolean,
    currentLanguage: String,
    self: PlaylistInputActivity
) {

    if (isSetupFlow) {

        importScreen(
            language = currentLanguage,
            onClose = remember(self) { t_2(self, 2) },
            onLoadFromServer = remember(self) { c_2(self, 1) },
            onPlaylistsLoaded = remember(self) { PlaylistsLoadedHandler(self) }
        )

    } else {

        PlaylistSetupScreen(
            onClose = remember(self) { PlaylistInputCloseAction(self) },
            onPlaylistCreated = remember(self) { PlaylistInputDismissHandler(self) }
        )
    }
}
