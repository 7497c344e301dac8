/*
 * Draws the phone settings as one scrolling column and keeps the screen-local state: the language
 * and sign-out dialog flags, the offline flag and the three parental-lock PIN fields. Setting
 * values come in through state and go out through callbacks. The language code picked in the
 * dialog goes to actionListener, and a confirmed sign-out calls resetSettings on the hosting
 * SettingsActivity. The offline flag links three parts: the devices row hands it to its navigation
 * coroutine, an effect polls the connection while it is true, and it decides whether
 * NoInternetDialog shows.
 */
package settings

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.flow.showLanguageDialog
import app.ui.BackgroundColor
import app.ui.TextPrimary
import app.ui.components.ActionButton
import app.ui.components.BlockingActionBarrier
import com.selnetia.smartifyiptvplayer.R
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsActivity
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsDialogCallbacks
import components.NoInternetDialog
import kotlinx.coroutines.launch

/**
 * The phone settings screen (SettingsActivity off a TV): language, autoplay of the next episode,
 * the parental-lock form, the account's devices (only when online), sign-out and the app info.
 * [showLoadingDialog] blocks the screen while a language change recreates it.
 */
@Composable
fun SettingsContent(
    state: SettingsUiState,
    showLoadingDialog: Boolean,
    callbacks: SettingsDialogCallbacks,
    actionListener: (String) -> Unit,
    retryFactory: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val showLanguages = remember { mutableStateOf(false) }
    val showSignOut = remember { mutableStateOf(false) }
    // Shared with DevicesNavigationCoroutine, the connection poller and NoInternetDialog; true
    // shows the dialog and starts the polling effect.
    val offline = remember { mutableStateOf(false) }
    // The three PIN fields live here, not in the lock section, so the lock-change effect below can
    // clear them.
    val pin = remember { mutableStateOf("") }
    val newPin = remember { mutableStateOf("") }
    val confirmPin = remember { mutableStateOf("") }
    val pinFocus = remember { FocusRequester() }
    // While offline, the card rechecks the connection and closes when it returns; Back closes it.
    LaunchedEffect(offline.value) { if (offline.value) InternetAccessPoller(context, offline).poll(this) }
    // Once the lock has changed, the form starts empty and without the last error.
    LaunchedEffect(state.isParentalLockEnabled) {
        // A LaunchedEffect also runs on first composition, so the fields are cleared and
        // closeSettings is called when the screen first appears, not only after a lock change.
        listOf(pin, newPin, confirmPin).forEach { it.value = "" }
        callbacks.closeSettings()
    }

    Column(
        modifier = Modifier.fillMaxSize().background(BackgroundColor).verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Back finishes the host only when the context is an Activity; any other context makes the
        // click do nothing.
        Text(
            stringResource(R.string.back_button),
            modifier = Modifier.clickable { (context as? Activity)?.finish() },
            color = TextPrimary
        )
        Text(stringResource(R.string.settings), color = TextPrimary, fontSize = 22.sp)
        Text(
            stringResource(R.string.change_language),
            modifier = Modifier.fillMaxWidth().clickable { showLanguages.value = true }.padding(vertical = 8.dp),
            color = TextPrimary
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.settings_autoplay_next), modifier = Modifier.weight(1f), color = TextPrimary)
            // The switch's new Boolean goes straight to onSettingChanged; the shown value changes
            // only when a new state arrives.
            Switch(checked = state.isAutoplayNext, onCheckedChange = callbacks::onSettingChanged)
        }
        // ParentalLockSection returns a composable lambda that is called at once here. Its save
        // handler is remembered per state and callbacks, so a new state builds a new
        // PinSubmitHandler.
        ParentalLockSection(
            parentalLockEnabled = state.isParentalLockEnabled,
            helperText = state.parentalLockError?.let { stringResource(it) },
            focusRequester = pinFocus,
            onSave = remember(state, callbacks) { PinSubmitHandler(state, callbacks, context) },
            pin = pin,
            newPin = newPin,
            confirmPin = confirmPin
        )()
        val count = state.activeDeviceCount
        // When the count is known the label gets the used and allowed numbers, e.g. 3 of 5 shows
        // as the label followed by "  3/5"; a null count shows the label alone.
        Text(
            stringResource(R.string.devices_label) + if (count != null) "  $count/${state.maxAllowedDevices}" else "",
            modifier = Modifier.fillMaxWidth().clickable {
                // Launched in the remembered scope, so the work is not tied to the click and is
                // cancelled when the screen leaves composition.
                scope.launch { DevicesNavigationCoroutine(context, callbacks, offline).run() }
            }.padding(vertical = 8.dp),
            color = TextPrimary
        )
        ActionButton(
            text = stringResource(R.string.settings_sign_out),
            onClick = { showSignOut.value = true },
            modifier = Modifier.fillMaxWidth(),
            loading = state.isLoggingOut
        )
        Text(stringResource(R.string.settings_account) + ": " + state.accountEmail, color = TextPrimary)
        Text(stringResource(R.string.settings_device_name) + ": " + state.deviceName, color = TextPrimary)
        Text(stringResource(R.string.settings_app_version) + ": " + state.appVersion, color = TextPrimary)
    }

    // On a pick the dialog closes first, then onDismiss runs, then the code goes to
    // actionListener.
    if (showLanguages.value) {
        showLanguageDialog(
            onDismiss = { showLanguages.value = false },
            onLanguageSelected = { code ->
                showLanguages.value = false
                callbacks.onDismiss()
                actionListener(code)
            }
        )
    }
    if (showSignOut.value) {
        AlertDialog(
            onDismissRequest = { showSignOut.value = false },
            title = SettingsComposableLambdas.signOutTitle,
            text = SettingsComposableLambdas.signOutMessage,
            confirmButton = {
                TextButton(onClick = {
                    showSignOut.value = false
                    (context as? SettingsActivity)?.let { it.resetSettings(it) }
                }) { Text(stringResource(R.string.settings_sign_out_confirm_yes)) }
            },
            dismissButton = {
                TextButton(onClick = { showSignOut.value = false }) { Text(stringResource(R.string.settings_sign_out_confirm_no)) }
            }
        )
    }
    // A new ClearFlagCoroutine is built on each recomposition; it is handed the offline flag that
    // drives the dialog's visibility.
    NoInternetDialog(offline.value, onDismiss = ClearFlagCoroutine(offline)::run)
    // While showLoadingDialog is true the barrier covers the screen, and its dismiss calls
    // retryFactory.
    BlockingActionBarrier(enabled = showLoadingDialog, onDismiss = retryFactory)
}
