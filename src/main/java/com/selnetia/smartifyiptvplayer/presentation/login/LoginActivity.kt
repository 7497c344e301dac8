/*
 * Shows a login screen in the saved language and its text direction, picking a TV or touch variant
 * by device. After a successful login it syncs playlists and routes to the next screen. Both
 * variants call completeLogin. completeLogin blocks overlapping runs, shows the loading overlay
 * and runs the sync on the IO dispatcher. It then either opens a follow-up activity and finishes,
 * or passes the failure to showError. completeLogin sets the loginInProgress flag and the two
 * Compose states, showError resets them, and the UI reads loading and errorMessage to draw the
 * overlay and the retry dialog.
 */
package com.selnetia.smartifyiptvplayer.presentation.login

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.lifecycleScope
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.repository.playlist.PlaylistAutoReloadManager
import com.selnetia.core_data.repository.playlist.PlaylistSyncManager
import com.selnetia.core_data.repository.playlist.PlaylistSyncResult
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.smartifyiptvplayer.MainActivity
import com.selnetia.smartifyiptvplayer.R
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity
import com.selnetia.smartifyiptvplayer.presentation.playlist.ServerPlaylistImportActivity
import app.ui.components.ActionButton as AppButton
import app.ui.components.BlockingActionBarrier as LoadingOverlay
import app.immersive.FullscreenActivity2
import app.login.LoginScreen
import app.ui.AppTheme
import accounts.LoginScreen as LoginTvScreen
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginActivity : FullscreenActivity2() {

    /**
     * Guards completeLogin against re-entry. It is set when a sync starts and cleared only by
     * showError, so after a successful run it stays set until the activity finishes.
     */
    var loginInProgress = false

    /**
     * Compose state read by the loading overlay, so each write recomposes it.
     */
    val loading = mutableStateOf(false)
    /**
     * A non-null value makes the error dialog appear with this text, and setting it back to null
     * hides the dialog.
     */
    val errorMessage = mutableStateOf<String?>(null)

    /**
     * Touch login screen, whose success callback starts the same sync as the TV variant.
     */
    @Composable
    fun LoginForm() {
        LoginScreen(
            onLoginSuccess = {
                completeLogin()
            }
        )
    }

    /**
     * TV login screen. Back finishes the activity without syncing, and success goes through
     * completeLogin.
     */
    @Composable
    fun LoginActions() {

        val context = LocalContext.current

        LoginTvScreen(
            onBackClick = { finish() },
            onLoginSuccess = {
                completeLogin()
            }
        )
    }

    /**
     * Runs before onCreate, so wrapping the base context here makes resources resolve in the saved
     * language. With no saved choice it falls back to English.
     */
    override fun attachBaseContext(newBase: Context) {

        val languageCode = LanguagePreferenceManager.getSavedLanguage(newBase) ?: "en"

        val locale = Locale(languageCode)
        // Changes the process-wide default locale, not only this activity's configuration.
        Locale.setDefault(locale)

        val config = newBase.resources.configuration
        config.setLocale(locale)
        // Layout direction follows the locale, so for example Arabic gives right-to-left.
        config.setLayoutDirection(locale)

        val context = newBase.createConfigurationContext(config)

        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Decided once at creation, so recomposition never switches between the TV and touch
        // layouts.
        val useTvLayout = DeviceInfoProvider(this).isTv()

        setContent {

            val context = LocalContext.current

            // Reads the same saved code with the same English fallback, and it drives both the
            // text direction and the theme's language.
            val languageCode =
                LanguagePreferenceManager.getSavedLanguage(context) ?: "en"

            // Persian and Arabic are laid out right to left
            val isRtl = languageCode in listOf("fa", "ar")

            val layoutDirection =
                if (isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr

            CompositionLocalProvider(
                LocalLayoutDirection provides layoutDirection
            ) {

                AppTheme(languageCode) {

                    Box(modifier = Modifier.fillMaxSize()) {

                        if (useTvLayout) {
                            LoginActions()
                        } else {
                            LoginForm()
                        }

                        // Drawn after the login content inside the Box, so it sits on top while
                        // loading is true.
                        LoadingOverlay(loading.value, null)

                        val message = errorMessage.value
                        if (message != null) {
                            // Back presses and outside taps are disabled. Only Retry, which reruns
                            // completeLogin, or Cancel, which clears the message, can close it.
                            AlertDialog(
                                onDismissRequest = { errorMessage.value = null },
                                confirmButton = {
                                    AppButton(
                                        text = stringResource(R.string.retry),
                                        onClick = { completeLogin() },
                                        isPrimary = false
                                    )
                                },
                                dismissButton = {
                                    AppButton(
                                        text = stringResource(R.string.cancel),
                                        onClick = { errorMessage.value = null },
                                        isPrimary = false
                                    )
                                },
                                title = { Text(stringResource(R.string.error_generic)) },
                                text = { Text(message) },
                                properties = DialogProperties(
                                    dismissOnBackPress = false,
                                    dismissOnClickOutside = false
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Syncs playlists after login and decides where to go next. On success it opens one follow-up
     * screen and finishes; on failure, skip or exception it routes through showError, which leaves
     * the activity open for a retry.
     */
    fun completeLogin() {

        // Drops repeated calls, such as a second success callback or a Retry tap while a sync is
        // still running.
        if (loginInProgress) return

        loginInProgress = true
        loading.value = true
        // Clearing the message hides any open error dialog while the retry runs.
        errorMessage.value = null

        // lifecycleScope is cancelled when the activity is destroyed, and that cancels this sync
        // as well.
        lifecycleScope.launch {

            try {

                // The sync runs on the IO dispatcher. The coroutine resumes on lifecycleScope's
                // main dispatcher, so the state writes and activity starts below happen on the
                // main thread.
                val result = withContext(Dispatchers.IO) {
                    PlaylistSyncManager.syncNow(this@LoginActivity)
                }

                PlaylistSyncManager.logResult(result)

                // Failure supplies message and Skipped supplies reason. Both go to showError, so
                // the dialog appears and the guard is reset.
                when (result) {

                    is PlaylistSyncResult.Success -> {

                        // Auto reload is queued only after a successful sync.
                        PlaylistAutoReloadManager.enqueue(this@LoginActivity)

                        // Order matters here. Server playlists to import win over pending local
                        // imports, so 2 available and 1 pending opens the import screen. With
                        // neither, the main screen opens.
                        when {

                            result.report.availableForImport.isNotEmpty() ->
                                ServerPlaylistImportActivity.ServerPlaylistImportLauncher
                                    .start(this@LoginActivity)

                            result.report.pendingLocalImports > 0 ->
                                PlaylistManagementActivity.Launcher
                                    .launch(this@LoginActivity)

                            else ->
                                startActivity(
                                    android.content.Intent(
                                        this@LoginActivity,
                                        MainActivity::class.java
                                    )
                                )
                        }

                        // Finishing after every branch removes login from the back stack. loading
                        // and loginInProgress are left set because the activity is closing.
                        finish()
                    }

                    is PlaylistSyncResult.Failure ->
                        showError(this@LoginActivity, result.message)

                    is PlaylistSyncResult.Skipped ->
                        showError(this@LoginActivity, result.reason)
                }

            } catch (error: CancellationException) {

                // Rethrown so that cancellation ends the coroutine instead of being caught below
                // and shown as an error.
                throw error

            } catch (error: Exception) {

                // Any other exception, whether from the sync or from starting the next activity,
                // is shown in the error dialog.
                showError(this@LoginActivity, error.message)
            }
        }
    }

    /**
     * Ends a run by clearing the guard and the overlay so that Retry can start again, then shows
     * the message. A null or blank message is replaced with the generic error text, so "  "
     * becomes R.string.error_generic.
     */
    private fun showError(loginActi: LoginActivity, message: String?) {
        loginActi.loginInProgress = false
        loginActi.loading.value = false

        loginActi.errorMessage.value =
            if (message.isNullOrBlank()) loginActi.getString(R.string.error_generic)
            else message
    }
}
