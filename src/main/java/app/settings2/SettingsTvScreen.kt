package app.settings2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.flow.showLanguageDialog
import app.playlist.ui.ConfirmDialog
import app.ui.DialogBackground
import app.ui.TextButton
import com.selnetia.smartifyiptvplayer.R
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsNavigationCallbacks

/**
 * The TV settings screen (SettingsActivity on a TV): SettingsScreen with its three dialog flags,
 * the first item focused. [onLanguageSelected] saves a picked language.
 */
@Composable
fun SettingsLanguageItem(
    currentLanguage: String,
    state: TvSettingsUiState,
    callbacks: SettingsNavigationCallbacks,
    createItems: (String) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    val showLanguagePicker = remember { mutableStateOf(false) }
    val showParentalLock = remember { mutableStateOf(false) }
    val showSignOut = remember { mutableStateOf(false) }
    SettingsScreen(
        currentLanguage, callbacks, state, createItems, focusRequester,
        showLanguagePicker, showParentalLock, showSignOut
    )()
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
}

/** A focusable settings row: icon, title and, when given, its value at the end. */
@Composable
fun SettingsNavigationItem(
    title: String,
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    value: String? = null,
) {
    Surface(onClick = onClick, modifier = modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(20.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp))
            Spacer(Modifier.width(16.dp))
            Text(title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            if (value != null) Text(value, style = MaterialTheme.typography.bodyLarge)
        }
    }
}

/** A settings row with a switch; clicking the row flips it. */
@Composable
fun SettingsToggleItem(
    title: String,
    icon: ImageVector,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Surface(onClick = { onCheckedChange(!checked) }, modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(20.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp))
            Spacer(Modifier.width(16.dp))
            Text(title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            Switch(checked = checked, onCheckedChange = null)
        }
    }
}

/** One label and value line of the app-info card. */
@Composable
fun SettingsValueRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(label, modifier = Modifier.weight(1f), color = Color.White.copy(alpha = 0.6f))
        Text(value, color = Color.White)
    }
}

/** Asks before signing out; [pinTitle] is the screen's language. */
@Composable
fun TvSignOutDialog(pinTitle: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    ConfirmDialog(
        title = stringResource(R.string.settings_sign_out_confirm_title),
        message = stringResource(R.string.settings_sign_out_confirm_message),
        confirmText = stringResource(R.string.settings_sign_out_confirm_yes),
        dismissText = stringResource(R.string.settings_sign_out_confirm_no),
        onConfirm = onConfirm,
        onDismiss = onDismiss,
        isDestructive = true
    )
}

/**
 * Turns the parental lock on (a new PIN, typed twice) or off (the current PIN); the view model
 * checks the PIN and reports a wrong one through [errorRes].
 */
@Composable
fun TvParentalLockDialog(
    pinTitle: String,
    isEnabled: Boolean,
    errorRes: Int?,
    onClearError: () -> Unit,
    onDismiss: () -> Unit,
    onSubmit: (String?, String?, String?) -> Unit,
) {
    val first = remember { mutableStateOf("") }
    val second = remember { mutableStateOf("") }
    Dialog(onDismissRequest = onDismiss) {
        Surface(colors = androidx.tv.material3.SurfaceDefaults.colors(containerColor = DialogBackground)) {
            Column(modifier = Modifier.padding(32.dp).width(360.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(stringResource(R.string.settings_parental_lock), style = MaterialTheme.typography.titleLarge)
                PinField(first.value, stringResource(if (isEnabled) R.string.current_pin else R.string.new_pin)) {
                    first.value = it
                    onClearError()
                }
                if (!isEnabled) {
                    PinField(second.value, stringResource(R.string.confirm_pin)) {
                        second.value = it
                        onClearError()
                    }
                }
                if (errorRes != null) Text(stringResource(errorRes), color = Color(0xFFE57373))
                TextButton(
                    text = stringResource(R.string.save),
                    onClick = {
                        if (isEnabled) onSubmit(first.value, null, null)
                        else onSubmit(null, first.value, second.value)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
                TextButton(text = stringResource(R.string.cancel), onClick = onDismiss, modifier = Modifier.fillMaxWidth(), secondary = true)
            }
        }
    }
}

@Composable
private fun PinField(value: String, label: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = { onValueChange(it.filter(Char::isDigit).take(4)) },
        label = { androidx.compose.material3.Text(label) },
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        singleLine = true,
        modifier = Modifier.fillMaxWidth()
    )
}

/** The app's language picker, as the welcome screen shows it. */
@Composable
fun TvLanguagePickerDialog(pinTitle: String, onDismiss: () -> Unit, onLanguageSelected: (String) -> Unit) {
    showLanguageDialog(onDismiss = onDismiss, onLanguageSelected = onLanguageSelected)
}
