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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.DialogBackground
import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.smartifyiptvplayer.R
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsActivity
import app.ui.components.CustomToast
import app.ui.components.OperationErrorDialog
import app.home2.HomeViewModel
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
    // The `!!` throws if the activity's language is still null, so it must be set before this
    // content is composed.
    ThemedContent(activity.language!!) {

        val viewModel: HomeViewModel = viewModel()
        val message by viewModel.messages.collectAsState()
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current

        // Shows the "still loading" dialog
        var resetKey by remember { mutableStateOf(false) }

        // Lifecycle handling for loading state
        DisposableEffect(lifecycleOwner) {
            // Calls onResume on every ON_RESUME, including each return from SettingsActivity, not
            // only the first start.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    viewModel.onResume()
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // The observer is removed when the owner changes or this content leaves, so a replaced
            // lifecycle never keeps calling into the view model.
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }

        val playListData: PlaylistItem? = viewModel.selectedItem
        // Reading the value here ties this composition to the loading flag, so a change re-keys
        // the effect below.
        val isLoading = viewModel.isLoading.value // Observe loading state
        // The redirect check restarts whenever the selected playlist or the loading flag changes,
        // so it runs again once loading finishes.
        LaunchedEffect(playListData, isLoading) {
            viewModel.checkPlaylistRedirect(activity)
        }
        // Keyed on the view model instance, so events are collected once for its lifetime and not
        // restarted by recomposition.
        LaunchedEffect(viewModel) {
            viewModel.collectPlaylistEvents(activity)
        }
        CustomToast(toastState = message, onDismiss = { viewModel.dismissToast() })

        if (viewModel.expiryMessage.value != null) {
            AlertDialog(
                onDismissRequest = { viewModel.clearExpiryMessage() },
                confirmButton = {
                    TextButton(onClick = { viewModel.clearExpiryMessage() }) { Text("OK") }
                },
                title = { Text("Notice") },
                text = { Text(viewModel.expiryMessage.value.orEmpty()) },
                containerColor = DialogBackground
            )
        }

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


        var openLoadPlaylists by remember { mutableStateOf("") }
        var msg by remember { mutableStateOf("") }

        // Runs once while this content stays composed. Each request overwrites both reason and
        // message, so only the latest request is passed to HomeScreen.
        LaunchedEffect(Unit) {
            activity.loadPlaylistsRequests.collect { request ->
                openLoadPlaylists = request.reason
                msg = request.message
            }
        }

        // Recomputed only when the selected item changes. A null expDateSec shows the unknown
        // label, 0 or below shows unlimited, and a positive value is read as epoch seconds.
        val expiryDateFormatted = remember(viewModel.selectedItem) {
            val expDateSec = viewModel.selectedItem?.expDateSec
            when {
                expDateSec == null -> activity.getString(com.selnetia.smartifyiptvplayer.R.string.unknown_label)
                expDateSec > 0 -> {
                    val instant = Instant.ofEpochSecond(expDateSec.toLong())
                    // Converted in the device's time zone, so the same timestamp can show a
                    // different day on devices in different zones.
                    val date = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault())
                    // Locale.ENGLISH keeps month and day names in English whatever the device
                    // language is.
                    DateTimeFormatter.ofPattern(
                        activity.getString(com.selnetia.smartifyiptvplayer.R.string.date_format),
                        Locale.ENGLISH
                    ).format(date)
                }

                else -> activity.getString(com.selnetia.smartifyiptvplayer.R.string.unlimited_label)
            }
        }

        val currentPlaylistName = viewModel.selectedItem?.name
            ?: stringResource(id = com.selnetia.smartifyiptvplayer.R.string.no_playlist_label)

        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager

        // The TV layout is chosen only when the system reports television mode. Every other device
        // gets HomeScreen.
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {

            TvHomeScreen(
                currentPlaylistName = currentPlaylistName,
                playlistExpiryDate = expiryDateFormatted,
                isRefreshing = viewModel.isRefreshing,
                statusMessage = viewModel.statusMessage.value,
                importProgress = viewModel.importProgress.value,
                onRefreshPlayListClicked = { viewModel.refreshPlaylist(activity) },
                onClose = { viewModel.showRefreshResult(activity) },
                onPopupComplete = { viewModel.importXtreamCredentials(activity) },
                onRedirectHome = { viewModel.validateAndNavigate(activity) },
                onResetRefreshState = { viewModel.resetRefreshState() },
                onUpdateClick = { viewModel.onUpdateClick() },
                onUpdateStartVerification = { viewModel.onUpdateStartVerification() },
                onUpdateComplete = {
                    if (viewModel.isLoading.value) {
                        // While loading is still running, completing the update only opens the
                        // "still loading" dialog, and onUpdateComplete is not called.
                        resetKey = true
                    } else {
                        viewModel.onUpdateComplete()
                    }
                },
                onExit = {
                    viewModel.cancelRefresh()
                    activity.finish()
                },
                onCancelVerification = null,
                navigate = {
                    activity.startActivity(
                        Intent(activity, SettingsActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    )
                },
                onUpdateStateChange = null,
            )

        } else {
            // The title slot gets the app name in upper case, and the playlist name goes to the
            // display slot.
            HomeScreen(
                currentPlaylistName = stringResource(R.string.app_name_splash)
                    .uppercase(Locale.ROOT),
                currentPlaylistNameDispaly =
                    currentPlaylistName,
                playlistExpiryDate = expiryDateFormatted,
                openLoadPlaylistsReason = openLoadPlaylists,
                openLoadPlaylistsMsg = msg,
                isRefreshing = viewModel.isRefreshing,
                statusMessage = viewModel.statusMessage.value,
                importProgress = viewModel.importProgress.value,

                onRequestCredentialsReentryClicked = { viewModel.onRequestCredentialsReentryClicked(activity) },

                onOpenSettingsRequest = {
                    viewModel.cancelRefresh()
                    activity.startActivity(
                        Intent(
                            activity,
                            SettingsActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                },
                onNavigateLiveTV = { viewModel.navigateTv() },
                onNavigateMovies = { viewModel.navigateMovies() },
                onNavigateSeries = { viewModel.navigateSeries() },
                onResetPlaylistPopup = {
                    if (viewModel.isLoading.value) {
                        // A reset is refused while loading is running. The user sees the wait
                        // dialog instead.
                        resetKey = true
                    } else {
                        viewModel.resetPlaylistLoadingState(false)
                    }
                },
                onAddPlaylistCredentialsPopup = {
                    activity.finish()
                    viewModel.addPlaylistCredentialsPopupExit()
                },
                onResetx = {
                    viewModel.resetPlaylistLoadingState(false)
                    viewModel.addPlaylistCredentialsPopupExit()
                    activity.finish()
                },
                onOpenAccount = { viewModel.loadAccountInfo(activity) }
            )
        }

        // The dialog stays up while loadingError is non-null. Dismissing it clears the error.
        viewModel.loadingError.value?.let { errorMessage -> // Only display dialog if there is a loading error
            OperationErrorDialog(
                errorMessage = errorMessage,
                onDismiss = { viewModel.clearLoadingError() }
            )
        }

        // The account dialog shows while accountInfo is set and closes by clearing it.
        viewModel.accountInfo.value?.let { accountInfo ->
            AccountInfoDialog(accountInfo) {
                viewModel.dismissAccountInfo()
            }
        }
    }
}
