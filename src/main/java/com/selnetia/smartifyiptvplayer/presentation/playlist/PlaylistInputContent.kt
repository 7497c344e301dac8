package com.selnetia.smartifyiptvplayer.presentation.playlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import app.playlist.sync.PlaylistInputCloseAction
import app.playlist.sync.PlaylistInputDismissHandler
import app.playlist.sync.PlaylistsLoadedHandler
import app.playlist.tv.importScreen
import app.playlist.ui.PlaylistImportCoroutine
import app.playlist.ui.PlaylistSetupScreen
import com.selnetia.smartifyiptvplayer.R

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
            onLoading = remember(self) { PlaylistsLoadedHandler(self) }
        )

    } else {

        // The form gives the name and one URL, with the EPG URL (M3U) or the Xtream username and
        // password. With a username, PlaylistImportCoroutine imports the URL as an Xtream portal
        // (the URL then differs from the expected one); otherwise it probes the URL as Xtream, else
        // downloads it as M3U. The dismiss handler then goes home. The import runs in the form's
        // job and writes the form's progress and message, so the form shows it running, cancels it,
        // and shows its error (an expired Xtream account in the app's words, as the home screen
        // tells it).
        val focusManager = LocalFocusManager.current
        PlaylistSetupScreen(
            onBack = remember(self) { PlaylistInputCloseAction(self) },
            onImportClicked = { name, url, epgUrl, username, password, progress, message ->
                val error = mutableStateOf("")
                PlaylistImportCoroutine(
                    self, focusManager, if (username.isEmpty()) url else "", url, epgUrl, PlaylistInputDismissHandler(self),
                    mutableStateOf(false), progress, message, mutableStateOf(url),
                    name, url, username, password, error
                )()
                if (error.value == "ACCOUNT_EXPIRED") throw Exception(self.getString(R.string.error_account_expired))
                if (error.value.isNotEmpty()) throw Exception(error.value)
            }
        )
    }
}
