/*
 * Builds the main screen from the activity and two shared state holders. drawerOpen controls the
 * exit confirmation, and dialogVisible controls the offline overlay and is also passed to the news
 * screen. isTv picks the TV news screen, which gets a playlist-manager action, or the phone news
 * screen, which gets a menu action.
 */
package com.selnetia.smartifyiptvplayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import components.NoInternetDialog as LoadingOverlay
import app.ui.components.showExitConfirmDialog as ExitScreen
import app.coroutines.NewsScreen
import news.tv.NewsTvScreen

@Composable
fun MainScreenContent(
    activity: MainActivity,
    isTv: Boolean,
    drawerOpen: MutableState<Boolean>,
    dialogVisible: MutableState<Boolean>
) {
    // drawerOpen's value is what ExitScreen receives as isTv, and dismissing it sets drawerOpen
    // back to false.
    val showExitDialog = drawerOpen.value
    // Remembered per activity so the lambda keeps its identity across recompositions. Both
    // confirming exit and dismissing the offline overlay finish the activity.
    val finishAction = remember(activity) { { activity.finish() } }
    val dismissAction = remember { { drawerOpen.value = false } }

    ExitScreen(
        isTv = showExitDialog,
        onConfirm = finishAction,
        onDismiss = dismissAction
    )

    // Offline, the offline card shows; Back leaves, as MainActivity's own Back stands aside then.
    LoadingOverlay(dialogVisible.value, onDismiss = finishAction)

    if (isTv) {
        val openPlaylist = remember(activity) { { activity.openPlaylistManager() } }
        NewsTvScreen(
            dialogVisible.value,
            openPlaylist
        )
    } else {
        val openMenu = remember(activity) { { activity.openMenu() } }
        NewsScreen(dialogVisible.value, openMenu)
    }
}
