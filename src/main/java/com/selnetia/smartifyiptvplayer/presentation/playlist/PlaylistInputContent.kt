package com.selnetia.smartifyiptvplayer.presentation.playlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.lifecycleScope
import app.playlist.sync.PlaylistInputCloseAction
import app.playlist.sync.PlaylistInputDismissHandler
import app.playlist.tv.importScreen
import app.playlist.ui.PlaylistImportCoroutine
import app.playlist.ui.PlaylistSetupScreen
import kotlinx.coroutines.launch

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
            playlistName = currentLanguage,
            onImportSuccess = remember(self) { { PlaylistInputActivity.finishToHome(self) } },
            onBack = remember(self) { PlaylistInputCloseAction(self) },
            onLoading = null
        )

    } else {

        // The form gives the name and one URL, with the EPG URL (M3U) or the Xtream username and
        // password. With a username, PlaylistImportCoroutine imports the URL as an Xtream portal
        // (the URL then differs from the expected one); otherwise it probes the URL as Xtream, else
        // downloads it as M3U. The dismiss handler then goes home.
        val focusManager = LocalFocusManager.current
        PlaylistSetupScreen(
            onBack = remember(self) { PlaylistInputCloseAction(self) },
            onImportClicked = { name, url, epgUrl, username, password ->
                self.lifecycleScope.launch {
                    PlaylistImportCoroutine(
                        self, focusManager, if (username.isEmpty()) url else "", url, epgUrl, PlaylistInputDismissHandler(self),
                        mutableStateOf(false), mutableStateOf(0f), mutableStateOf(""), mutableStateOf(url),
                        name, url, username, password, mutableStateOf("")
                    )()
                }
            }
        )
    }
}
