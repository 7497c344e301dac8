package app.settings2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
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
    // The row tells its switch's state, as the switch takes no clicks of its own.
    Surface(onClick = { onCheckedChange(!checked) }, modifier = Modifier.fillMaxWidth().semantics { toggleableState = ToggleableState(checked) }) {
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
 * Turns the parental lock on (a new PIN, then the same PIN again) or off (the current PIN) on the
 * 4-digit keypad: PinInputHandler takes each digit and submits a complete entry, a mismatch clears
 * both; DEL drops the last digit (TextFieldTransformer). The view model checks the current PIN and
 * reports a wrong one through [errorRes]; the dialog closes once the lock has changed.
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
    val context = LocalContext.current
    // Step 0: current PIN, 1: new PIN, 2: its confirmation.
    val step = remember { mutableStateOf(if (isEnabled) 0 else 1) }
    val pins = remember { List(3) { mutableStateOf("") } }
    val mismatch = remember { mutableStateOf<String?>(null) }
    val keypadFocus = remember { FocusRequester() }
    val typed = pins[step.value].value
    val wasEnabled = remember { isEnabled }
    LaunchedEffect(isEnabled) { if (isEnabled != wasEnabled) onDismiss() }
    // A wrong current PIN is cleared, so that it can be typed again.
    LaunchedEffect(errorRes) { if (errorRes != null) pins[0].value = "" }
    LaunchedEffect(Unit) { ScreenDelayCoroutine(keypadFocus) }
    Dialog(onDismissRequest = onDismiss) {
        Surface(colors = androidx.tv.material3.SurfaceDefaults.colors(containerColor = DialogBackground)) {
            Column(
                modifier = Modifier.padding(32.dp).width(360.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(stringResource(R.string.settings_parental_lock), style = MaterialTheme.typography.titleLarge)
                Text(stringResource(listOf(R.string.current_pin, R.string.new_pin, R.string.confirm_pin)[step.value]))
                Text("\u25CF".repeat(typed.length) + "\u25CB".repeat(4 - typed.length), style = MaterialTheme.typography.headlineMedium)
                (mismatch.value ?: errorRes?.let { stringResource(it) })?.let { Text(it, color = Color(0xFFE57373)) }
                TvPinKeypad(
                    onKey = { key ->
                        onClearError()
                        PinInputHandler(typed, onSubmit, context, mismatch, step, pins[0], pins[1], pins[2])(key)
                    },
                    onDelete = TextFieldTransformer(step, pins[0], pins[1], pins[2]),
                    focusRequester = keypadFocus
                )
                TextButton(text = stringResource(R.string.cancel), onClick = onDismiss, modifier = Modifier.fillMaxWidth(), secondary = true)
            }
        }
    }
}

/** The on-screen keypad: digits, and DEL for the last digit; [focusRequester] is on the first key. */
@Composable
fun TvPinKeypad(onKey: (String) -> Unit, onDelete: () -> Unit, focusRequester: FocusRequester) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "DEL", "0").chunked(3).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { key ->
                    Surface(
                        onClick = KeyedAction(key, onDelete, onKey),
                        modifier = Modifier.size(88.dp, 56.dp)
                            .then(if (key == "1") Modifier.focusRequester(focusRequester) else Modifier)
                    ) {
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(key) }
                    }
                }
            }
        }
    }
}

/** The app's language picker, as the welcome screen shows it. */
@Composable
fun TvLanguagePickerDialog(pinTitle: String, onDismiss: () -> Unit, onLanguageSelected: (String) -> Unit) {
    showLanguageDialog(onDismiss = onDismiss, onLanguageSelected = onLanguageSelected)
}
