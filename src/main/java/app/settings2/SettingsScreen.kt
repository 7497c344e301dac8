/*
 * Draws the settings screen as a full-size Box holding a two-pane Row, with up to three dialogs
 * layered on top. Display values come from settingsState and actions go to the viewModel
 * callbacks. Three caller-owned MutableState<Boolean> flags decide which dialog is composed: a
 * click sets a flag, composition reads it, and the dialog's confirm or dismiss callback clears it
 * again. focusRequester is attached to the first settings row, so the caller can place initial
 * focus there.
 */
package app.settings2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.ui.TextButton as TvActionButton
import app.ui.AccentColor
import app.ui.ErrorColor as DestructiveColor
import com.selnetia.smartifyiptvplayer.R
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsNavigationCallbacks

/**
 * Holds no state of its own. The flags are MutableState objects supplied by the caller, so their
 * values outlive each call to invoke.
 */
class SettingsScreen(
    val pinTitle: String,
    val viewModel: SettingsNavigationCallbacks,
    val settingsState: TvSettingsUiState,
    val onPinComplete: (String) -> Unit,
    val focusRequester: FocusRequester,
    val showPinSetup: MutableState<Boolean>,
    val parentalLockEnabled: MutableState<Boolean>,
    val showPinConfirm: MutableState<Boolean>
) {
    /**
     * Must be called from a composable context, because stringResource and painterResource read
     * resources on each composition.
     */
    @Composable
    operator fun invoke() {
        // Box stacks its children, so the dialogs composed after the Row are drawn over both
        // panels.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF0F1113))
        ) {
            // weight(0.4f) and weight(0.6f) split the row width 40/60 between the left and right
            // panels.
            Row(modifier = Modifier.fillMaxSize()) {
                // Left panel: logo, screen title and back button
                Column(
                    modifier = Modifier
                        .weight(0.4f)
                        .fillMaxHeight()
                        .padding(horizontal = 48.dp, vertical = 32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(Modifier.height(24.dp))
                    Image(
                        painter = painterResource(R.drawable.smartify_logo_text),
                        contentDescription = "Smartify",
                        modifier = Modifier.width(280.dp).wrapContentHeight()
                    )
                    // weight(1f) gives this column all the height left after the spacer, logo and
                    // back button. This keeps the back button at the bottom and centres the title
                    // block between them.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.settings),
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineLarge
                        )
                        Spacer(Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.settings_device_app_desc),
                            color = Color.White.copy(alpha = 0.6f),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                    // Closes settings directly through the view model, with no dialog.
                    TvActionButton(
                        text = stringResource(R.string.back_button),
                        onClick = { viewModel.closeSettings() },
                        modifier = Modifier.fillMaxWidth(),
                        containerColor = Color.White.copy(alpha = 0.05f)
                    )
                }
                // Right panel: scrollable list of settings
                Column(
                    modifier = Modifier
                        .weight(0.6f)
                        .fillMaxHeight()
                        .background(Color.White.copy(alpha = 0.02f))
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 64.dp, vertical = 48.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // This is the only element tied to focusRequester. Its click sets
                    // showPinSetup, which composes TvLanguagePickerDialog below.
                    SettingsNavigationItem(
                        title = stringResource(R.string.change_language),
                        icon = Icons.Filled.Language,
                        onClick = { showPinSetup.value = true },
                        modifier = Modifier.focusRequester(focusRequester)
                    )
                    // The callback ignores the new checked value: it calls viewModel.onDismiss()
                    // and sets parentalLockEnabled to open TvParentalLockDialog. The switch
                    // therefore keeps showing settingsState.isParentalLockEnabled until that state
                    // changes.
                    SettingsToggleItem(
                        title = stringResource(R.string.settings_parental_lock),
                        icon = Icons.Filled.Lock,
                        checked = settingsState.isParentalLockEnabled,
                        onCheckedChange = {
                            viewModel.onDismiss()
                            parentalLockEnabled.value = true
                        }
                    )
                    // Passed as a function reference, so the toggle's callback goes straight to
                    // viewModel.onToggle.
                    SettingsToggleItem(
                        title = stringResource(R.string.settings_autoplay_next),
                        icon = Icons.Filled.PlayArrow,
                        checked = settingsState.isAutoplayNext,
                        onCheckedChange = viewModel::onToggle
                    )
                    // Copied to a local so the null check and the text use the same read. For
                    // example, 2 active devices with maxAllowedDevices 5 gives "2/5", and a null
                    // count shows no value.
                    val activeDevices = settingsState.activeDeviceCount
                    SettingsNavigationItem(
                        title = stringResource(R.string.devices_label),
                        icon = Icons.Filled.Devices,
                        onClick = viewModel::onRetry,
                        value = if (activeDevices != null) "$activeDevices/${settingsState.maxAllowedDevices}" else null
                    )
                    // A click only opens the confirmation dialog; signOut runs from that dialog's
                    // onConfirm. The loading state follows settingsState.isLoggingOut.
                    TvActionButton(
                        text = stringResource(R.string.settings_sign_out),
                        onClick = { showPinConfirm.value = true },
                        modifier = Modifier.fillMaxWidth(),
                        icon = Icons.AutoMirrored.Filled.Logout,
                        loading = settingsState.isLoggingOut,
                        containerColor = DestructiveColor.copy(alpha = 0.8f)
                    )
                    // With spacedBy(16.dp) on the parent, this spacer adds to the gaps on each
                    // side. That gives 16 + 24 + 16 = 56dp between the sign-out button and the
                    // info card.
                    Spacer(Modifier.height(24.dp))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White.copy(alpha = 0.04f), RoundedCornerShape(16.dp))
                            .padding(20.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.settings_app_info),
                            modifier = Modifier.padding(bottom = 12.dp),
                            color = AccentColor,
                            style = MaterialTheme.typography.labelLarge
                        )
                        // These are read-only rows filled from settingsState, and none of them
                        // takes a callback.
                        SettingsValueRow(
                            label = stringResource(R.string.settings_account),
                            value = settingsState.accountEmail
                        )
                        SettingsValueRow(
                            label = stringResource(R.string.settings_device_name),
                            value = settingsState.deviceName
                        )
                        SettingsValueRow(
                            label = stringResource(R.string.settings_app_version),
                            value = settingsState.appVersion
                        )
                    }
                }
            }
            // The flag is cleared before viewModel.signOut(), so the dialog closes as soon as the
            // user confirms, while isLoggingOut drives the button's loading state.
            if (showPinConfirm.value) {
                TvSignOutDialog(
                    pinTitle = pinTitle,
                    onConfirm = {
                        showPinConfirm.value = false
                        viewModel.signOut()
                    },
                    onDismiss = { showPinConfirm.value = false }
                )
            }
            // errorRes comes from settingsState.parentalLockError, and onClearError is wired to
            // viewModel.onDismiss, the same call made on dismiss after the flag is cleared.
            // SettingsSaveHandler(viewModel) is built anew each time this block recomposes.
            if (parentalLockEnabled.value) {
                TvParentalLockDialog(
                    pinTitle = pinTitle,
                    isEnabled = settingsState.isParentalLockEnabled,
                    errorRes = settingsState.parentalLockError,
                    onClearError = viewModel::onDismiss,
                    onDismiss = {
                        parentalLockEnabled.value = false
                        viewModel.onDismiss()
                    },
                    onSubmit = SettingsSaveHandler(viewModel)
                )
            }
            // showPinSetup is cleared before the chosen language is handed to onPinComplete, so
            // the picker closes on both the select and dismiss paths.
            if (showPinSetup.value) {
                TvLanguagePickerDialog(
                    pinTitle = pinTitle,
                    onDismiss = { showPinSetup.value = false },
                    onLanguageSelected = { language ->
                        showPinSetup.value = false
                        onPinComplete(language)
                    }
                )
            }
        }
    }
}
