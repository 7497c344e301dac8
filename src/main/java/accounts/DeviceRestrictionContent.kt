/*
 * Renders the device-limit screen: a title, a hint, a scrollable list of the account's devices and
 * a back button, centred on a dark full-screen backdrop. DeviceListBuilder builds the list rows
 * and receives the shared selectedDevice state. Whenever that state holds a device, a confirmation
 * dialog is drawn over the screen. Confirming passes the held device to onTerminateDevice, and
 * dismissing clears the state, so the caller owns both the state and the removal itself.
 * errorDeviceLimit serves as the busy flag for the back button and the dialog.
 */
package accounts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.selnetia.core_data.api.internal.login.DeviceSummary
import com.selnetia.smartifyiptvplayer.R
import app.ui.TextButton as ActionButton

/**
 * selectedDevice is read and written here and is also handed to the list builder, so the caller
 * must keep the same state instance across recompositions.
 */
@Composable
internal fun DeviceRestrictionContent(
    errorDeviceLimit: Boolean,
    errorMessage: String,
    onTerminateDevice: (DeviceSummary) -> Unit,
    devices: List<DeviceSummary>,
    backButtonFocusRequester: FocusRequester,
    onBackClick: () -> Unit,
    listFocusRequester: FocusRequester,
    selectedDevice: MutableState<DeviceSummary?>,
) {
    // The Box stacks its children, so the dialog below is drawn on top of the column instead of
    // after it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Color(0xFF0F1115),
                RectangleShape,
            )
            .padding(48.dp),
        contentAlignment = Alignment.Center,
    ) {
        // A fixed 740 dp width keeps the content narrow and centred inside the box, which has 48
        // dp of padding.
        Column(
            modifier = Modifier.width(740.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.error_device_restriction_active),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium,
            )

            Text(
                text = stringResource(R.string.error_remove_a_device_to_continue),
                modifier = Modifier.padding(top = 8.dp),
                color = Color.White.copy(alpha = 0.6f),
                style = MaterialTheme.typography.bodyLarge,
            )

            Spacer(
                modifier = Modifier.height(32.dp),
            )

            // weight(1f) gives the list only the height left over after the texts, spacers and
            // button. A long device list then scrolls instead of pushing the back button off
            // screen.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                content = remember(devices, errorDeviceLimit) {
                    DeviceListBuilder(
                        devices,
                        errorDeviceLimit,
                        listFocusRequester,
                        selectedDevice,
                    )
                },
            )

            Spacer(
                modifier = Modifier.height(32.dp),
            )

            // While errorDeviceLimit is true, the button is disabled and shows its loading state,
            // so back cannot be pressed until the flag clears.
            ActionButton(
                text = stringResource(R.string.back_button),
                onClick = onBackClick,
                modifier = Modifier
                    .width(220.dp)
                    .focusRequester(backButtonFocusRequester),
                enabled = !errorDeviceLimit,
                loading = errorDeviceLimit,
                containerColor = Color.White.copy(alpha = 0.05f),
            )
        }

        // Reading selectedDevice.value here makes this composable observe it. Setting the state
        // from a list row shows the dialog, and clearing it on dismiss hides the dialog.
        if (selectedDevice.value != null) {
            // A device with a null custom name is shown with the localized unknown-device label.
            // onConfirm does not clear the selection, so the dialog stays until the state is
            // reset.
            TerminateConfirmationDialog(
                deviceName = selectedDevice.value?.deviceCustomName ?: stringResource(R.string.unknown_device),
                isLoading = errorDeviceLimit,
                language = null,
                onConfirm = { selectedDevice.value?.let(onTerminateDevice) },
                onDismiss = { selectedDevice.value = null },
            )
        }
    }
}
