/*
 * Renders a list of devices, each with a Terminate button, and asks for confirmation before
 * handing the chosen device to the caller. DeviceLimitScreen holds the one piece of state, the
 * device awaiting confirmation. A DeviceItem's button sets it, TerminateConfirmationDialog is
 * shown while it is non-null, and confirming or dismissing clears it. The caller's isLoading flag
 * disables every Terminate and dialog button at once, and focus is moved explicitly when the list
 * changes and when the dialog opens.
 */
package accounts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.selnetia.core_data.api.internal.login.DeviceSummary
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.smartifyiptvplayer.R
import app.ui.TextButton as TintedButton
import app.ui.buildTypography as typographyFor
import kotlinx.coroutines.delay
import app.ui.AccentColor

@Composable
@Suppress("FunctionNaming", "LongMethod")
fun DeviceLimitScreen(
    devices: List<DeviceSummary>,
    onRemoveClicked: (DeviceSummary) -> Unit,
    onBack: () -> Unit,
    isLoading: Boolean,
) {
    val context = LocalContext.current
    val layoutDirection = LocalLayoutDirection.current
    // Saved language, otherwise picked from the layout direction
    val appCurrentLanguage =
        remember(layoutDirection) {
            // Keyed on layoutDirection, so the saved-language lookup reruns only when the
            // direction changes.
            LanguagePreferenceManager.getSavedLanguage(context)
                ?: if (layoutDirection == LayoutDirection.Rtl) "fa" else "en"
        }

    // Both requesters are remembered so the effect below can move focus without holding references
    // to the composed nodes.
    val backFocusRequester = remember { FocusRequester() }
    val firstDeviceFocusRequester = remember { FocusRequester() }

    // A null value means no dialog is shown; it is set only by a card's Terminate button.
    var selectedDevice by remember {
        mutableStateOf<DeviceSummary?>(null)
    }

    // Focus the first device, or the back button when there is none
    LaunchedEffect(devices) {
        // The effect restarts whenever devices changes by equality, so after a removal focus goes
        // back to the new first card, or to the back button once the list is empty.
        if (devices.isNotEmpty()) {
            firstDeviceFocusRequester.requestFocus()
        } else {
            backFocusRequester.requestFocus()
        }
    }

    // The chosen language goes to typographyFor, and every Text below, including the card names,
    // takes its style from this theme.
    MaterialTheme(
        typography = typographyFor(appCurrentLanguage),
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.fillMaxSize().padding(32.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                IconButton(
                    onClick = onBack,
                    modifier = Modifier.focusRequester(backFocusRequester),
                ) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White)
                }
                // Only index 0 receives firstDeviceFocusRequester. Each remove callback captures
                // its own device and only selects it; nothing is removed until confirmation.
                devices.forEachIndexed { index, device ->
                    DeviceItem(
                        device = device,
                        onRemove = { selectedDevice = device },
                        isLoading = isLoading,
                        modifier = if (index == 0) Modifier.focusRequester(firstDeviceFocusRequester) else Modifier,
                    )
                }
            }
            // Composed after the Column inside the Box, and only while a selection exists. Confirm
            // reports the device and clears the selection at once, so the dialog closes without
            // waiting for isLoading to turn false.
            selectedDevice?.let { device ->
                TerminateConfirmationDialog(
                    deviceName = device.deviceCustomName,
                    isLoading = isLoading,
                    language = appCurrentLanguage,
                    onConfirm = {
                        onRemoveClicked(device)
                        selectedDevice = null
                    },
                    onDismiss = { selectedDevice = null },
                )
            }
        }
    }
}

@Composable
fun TerminateConfirmationDialog(
    deviceName: String,
    isLoading: Boolean,
    language: String?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so it runs once each time the dialog enters composition. After the 100 ms
    // pause it focuses the Terminate button, where TerminateDialogContent attaches this requester.
    LaunchedEffect(Unit) {
        delay(100)
        focusRequester.requestFocus()
    }
    MaterialTheme(
        typography = typographyFor(language),
    ) {
        // usePlatformDefaultWidth = false lets the content span the whole window, which the
        // full-size backdrop in TerminateDialogContent fills.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
        ) {
            TerminateDialogContent(deviceName, isLoading, onConfirm, onDismiss, focusRequester)
        }
    }
}

@Composable
fun DeviceItem(
    device: DeviceSummary,
    onRemove: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier,
) {
    // Despite the name, this tracks focus within the card, not pointer hover. Focused gives 0.1
    // background alpha and a 2 dp accent border; unfocused gives 0.05 alpha and a 0 dp border.
    var isHovered by remember {
        mutableStateOf(false)
    }

    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White.copy(alpha = if (isHovered) 0.1f else 0.05f))
                .border(
                    if (isHovered) 2.dp else 0.dp,
                    AccentColor.copy(alpha = 0.5f),
                    RoundedCornerShape(12.dp),
                )
                // Highlighted while focus is inside the card
                .onFocusChanged { isHovered = it.hasFocus },
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    device.deviceCustomName,
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            // The button keeps a fixed 140 by 44 dp size and is disabled whenever isLoading is
            // true.
            TintedButton(
                stringResource(R.string.terminate),
                onRemove,
                modifier = Modifier.width(140.dp).height(44.dp),
                enabled = !isLoading,
                loading = isLoading,
                containerColor = Color.Red.copy(alpha = 0.15f),
            )
        }
    }
}
