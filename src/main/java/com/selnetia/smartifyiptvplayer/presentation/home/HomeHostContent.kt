/*
 * Hosts the home screen inside the app theme, wiring one HomeViewModel to either a TV layout or a
 * phone layout and to several dialogs. A lifecycle observer and two launched effects pass the view
 * model and activity to helpers that react to resume events, to changes in playlist selection and
 * loading, and to playlist management. The expiry, error and account-info dialogs appear only
 * while their view model values are non-null. Button callbacks are action objects held with
 * remember, so both layouts trigger the same view model operations.
 */
package com.selnetia.smartifyiptvplayer.presentation.home

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.DialogBackground
import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.smartifyiptvplayer.R
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsActivity
import app.ui.components.CustomToast
import app.ui.components.OperationErrorDialog
import app.home2.CancelJobAction
import app.home2.ClearPendingAction
import app.home2.FinishOrFlagAction
import app.home2.HomeResumeObserver
import app.home2.HomeViewModel
import app.home2.LoadPlaylistAction
import app.home2.OpenLiveTvAction
import app.home2.OpenMoviesAction
import app.home2.OpenPlaylistManagerAction
import app.home2.OpenSeriesAction
import app.home2.SettingsLaunchAction
import app.home2.RefreshStateAction
import app.home2.ResetFlagAction
import app.home2.ResetSelectionAction
import mobile.AccountInfoDialog
import app.home.HomeScreen
import app.ui.AppTheme as ThemedContent
import app.account.TvHomeScreen
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

@Composable
fun HomeHostContent(activity: HomeActivity) {
    // language is force-unwrapped, so the activity must set it before this content is composed; a
    // null value throws NullPointerException here.
    ThemedContent(activity.language!!) {

        // Resolved from the nearest ViewModelStoreOwner, so every recomposition gets the same
        // instance, and that instance is passed to every action below.
        val viewModel: HomeViewModel = viewModel()
        // collectAsState recomposes this content on each new messages value, which feeds the
        // toast.
        val message by viewModel.messages.collectAsState()
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current

        // Shows the "still loading" dialog
        var resetKey by remember { mutableStateOf(false) }

        // Lifecycle handling for loading state
        DisposableEffect(lifecycleOwner) {
            // Reloads the default playlist on every ON_RESUME, including each return from
            // SettingsActivity, not only the first start.
            val observer = HomeResumeObserver(viewModel)
            // Keyed on lifecycleOwner: if the owner changes, onDispose removes the old observer
            // before a new one is added, so only one observer holding the view model stays
            // registered.
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }

        val playListData: PlaylistItem? = viewModel.selectedItem
        val isLoading = viewModel.isLoading // Observe loading state
        // The effect restarts whenever the selected playlist or the loading flag changes, and the
        // previous run is cancelled, so the redirect logic always sees the latest pair.
        LaunchedEffect(playListData, isLoading) {
            playlistRedirectCoroutine(viewModel, activity)
        }
        // Keyed only on the view model, so this collector starts once and runs until the content
        // leaves composition.
        LaunchedEffect(viewModel) {
            playlistManagementCollector(viewModel, activity)
        }
        // remember(viewModel) keeps one callback instance across recompositions and builds a new
        // one only if the view model instance changes; the same holds for the actions below.
        CustomToast(toastState = message, onDismiss = remember(viewModel) { RefreshStateAction(viewModel) })

        if (viewModel.expiryMessage.value != null) {
            // Tapping outside the dialog and pressing OK both run ClearPendingAction, so the
            // notice has a single way out.
            AlertDialog(
                onDismissRequest = remember(viewModel) { ClearPendingAction(viewModel) },
                confirmButton = {
                    TextButton(onClick = remember(viewModel) { ClearPendingAction(viewModel) }) { Text("OK") }
                },
                title = { Text("Notice") },
                text = { Text(viewModel.expiryMessage.value.orEmpty()) },
                containerColor = DialogBackground
            )
        }

        // Plain remember rather than view model state, so this flag resets to false if the
        // activity is recreated.
        if (resetKey) {
            AlertDialog(
                onDismissRequest = { resetKey = false },
                confirmButton = {
                    TextButton(onClick = { resetKey = false }) { Text("OK") }
                },
                title = { Text("Please wait") },
                text = { Text("The playlist is still loading.") },
                containerColor = DialogBackground
            )
        }

        // The clock of the phone layout's footer, ticking while this content stays composed.
        val time = remember { mutableStateOf("") }
        val date = remember { mutableStateOf("") }
        // The Unit key starts the clock loop once and cancels it when this content leaves
        // composition; the loop writes into time and date, which the phone layout reads.
        LaunchedEffect(Unit) {
            clockUpdateCoroutine(activity, time, date)
        }

        // Recomputed only when the selected item changes. A null value gives the unknown label, a
        // positive value is read as epoch seconds, and zero or a negative value gives the
        // unlimited label.
        val expiryDateFormatted = remember(viewModel.selectedItem) {
            val expDateSec = viewModel.selectedItem?.expDateSec
            when {
                expDateSec == null -> activity.getString(com.selnetia.smartifyiptvplayer.R.string.unknown_label)
                expDateSec > 0 -> {
                    // Example: 86400 is one day after the epoch in UTC, before it is shifted to
                    // the device zone.
                    val instant = Instant.ofEpochSecond(expDateSec.toLong())
                    // The device zone decides the calendar day, so the same timestamp can show a
                    // different date on devices in different zones.
                    val date = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault())
                    // Locale.ENGLISH fixes month and day names whatever the device language, while
                    // the pattern itself comes from resources.
                    DateTimeFormatter.ofPattern(
                        activity.getString(com.selnetia.smartifyiptvplayer.R.string.date_format),
                        Locale.ENGLISH
                    ).format(date)
                }

                else -> activity.getString(com.selnetia.smartifyiptvplayer.R.string.unlimited_label)
            }
        }

        // Falls back to the localized no-playlist label when nothing is selected; the TV layout
        // shows this as its subtitle and the phone layout as its username.
        val currentPlaylistName = viewModel.selectedItem?.name
            ?: stringResource(id = com.selnetia.smartifyiptvplayer.R.string.no_playlist_label)

        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager

        // Only the television mode type selects the TV layout; phones, tablets and every other
        // mode fall through to HomeScreen.
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {

            // Receives the same action classes as the phone layout, and catch-up is routed to the
            // same live TV action. Settings, account, exit and retry are bound to the same view
            // model calls in both branches.
            TvHomeScreen(
                title = stringResource(R.string.app_name_splash),
                subtitle = currentPlaylistName,
                isLoggedIn = viewModel.isRefreshing,
                statusMessage = viewModel.statusMessage,
                progress = viewModel.importProgress,
                onLiveTvClick = remember(viewModel) { OpenLiveTvAction(viewModel, activity) },
                onMoviesClick = remember(viewModel) { OpenMoviesAction(viewModel, activity) },
                onSeriesClick = remember(viewModel) { OpenSeriesAction(viewModel, activity) },
                onCatchupClick = remember(viewModel) { OpenLiveTvAction(viewModel, activity) },
                onSearchClick = {},
                onSettingsClick = remember(viewModel) { SettingsLaunchAction(0, viewModel, activity) },
                onAccountClick = remember(viewModel) { OpenPlaylistManagerAction(viewModel, activity) },
                onExitClick = remember(viewModel) { CancelJobAction(viewModel, 0) },
                onRetryClick = remember(viewModel) { ResetFlagAction(viewModel, 0) },
                onDismissClick = remember { FinishOrFlagAction(activity, 0) },
            )

        } else {
            // The title slot gets the app name in upper case; the playlist and its expiry go to
            // the footer with the clock.
            HomeScreen(
                title = stringResource(R.string.app_name_splash).uppercase(Locale.ROOT),
                username = currentPlaylistName,
                expiration = expiryDateFormatted,
                liveLabel = time.value,
                moviesLabel = date.value,
                isUpdating = viewModel.isRefreshing,
                appVersion = viewModel.statusMessage,
                xuiSyncProgress = viewModel.importProgress,
                onCatchup = remember(viewModel) { OpenLiveTvAction(viewModel, activity) },
                onAvatarClick = remember(viewModel) { OpenPlaylistManagerAction(viewModel, activity) },
                onSettings = remember(viewModel) { SettingsLaunchAction(0, viewModel, activity) },
                onCancelXuiImport = remember(viewModel) { CancelJobAction(viewModel, 0) },
                onRefresh = remember(viewModel) { ResetFlagAction(viewModel, 0) },
                onAccountInfo = { LoadPlaylistAction(viewModel, 0).invoke() },
                onLiveTvClick = remember(viewModel) { OpenLiveTvAction(viewModel, activity) },
                onMoviesClick = remember(viewModel) { OpenMoviesAction(viewModel, activity) },
                onSeriesClick = remember(viewModel) { OpenSeriesAction(viewModel, activity) },
            )
        }

        // The dialog stays up while errorMessage is non-null. Dismissing it clears the error.
        viewModel.errorMessage.value?.let { errorMessage -> // Only display dialog if there is a loading error
            OperationErrorDialog(
                message = errorMessage,
                onClose = { ResetSelectionAction(viewModel, 0).invoke() }
            )
        }

        // Shown while accountInfo is non-null. The error dialog above closes through
        // ResetSelectionAction, but this one clears its own state by writing null back, which
        // removes it on the next recomposition.
        viewModel.accountInfo.value?.let { accountInfo ->
            AccountInfoDialog(accountInfo) {
                viewModel.accountInfo.value = null
            }
        }
    }
}
