/*
 * Renders a device-management screen: a back row, a title, then either a spinner while devices
 * load or a list with the current device on top and the other devices below, each with a delete
 * button. Tapping delete stores that device in remembered state, which makes TerminateDeviceDialog
 * appear. Confirming re-checks internet access in a coroutine and only then passes the device to
 * onTerminateClick and clears the state. A LaunchedEffect polls NetworkUtils every 10 seconds and
 * keeps a flag that both gates the delete taps and drives a BlockingActionBarrier emitted after
 * the content.
 */
package app.actions

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.icons.filled.Smartphone
import androidx.compose.material.icons.filled.Devices
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AccentColor as ColorPrimary
import app.ui.BackgroundColor as ColorBackground
import app.ui.ErrorColor as ColorError
import app.ui.SurfaceColor as ColorSurface
import app.ui.TextPrimary as ColorOnSurface
import app.ui.components.ActionButton
import app.ui.components.BlockingActionBarrier
import app.ui.components.BlockingActionBarrier as LoadingOverlay
import com.selnetia.core_data.api.internal.login.DeviceManageItem
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * One device card; isCurrent picks the icon, its tint and background, the extra online label, and
 * whether a delete button is shown at all, so callers decide "current" here, not from
 * device.isCurrent.
 */
@Composable
fun DeviceItem(
    device: DeviceManageItem,
    isCurrent: Boolean,
    onTerminate: (DeviceManageItem) -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = ColorSurface,
        tonalElevation = 2.dp
    ) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The 40dp circle uses a faint accent fill for the current device and a
            // near-transparent white fill otherwise.
            Box(
                Modifier
                    .size(40.dp)
                    .background(
                        if (isCurrent) ColorPrimary.copy(alpha = 0.1f) else Color.White.copy(alpha = 0.05f),
                        CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    if (isCurrent) Icons.Filled.Smartphone else Icons.Filled.Devices,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = if (isCurrent) ColorPrimary else Color.Gray
                )
            }
            Spacer(Modifier.width(16.dp))
            // The weight lets the name column take the remaining width, so the delete button stays
            // at the end and long names are cut to one line with an ellipsis.
            Column(Modifier.weight(1f)) {
                // A null deviceCustomName falls back to the unknown_device string.
                Text(
                    device.deviceCustomName ?: stringResource(R.string.unknown_device),
                    color = ColorOnSurface,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge
                )
                if (isCurrent) {
                    Text(
                        stringResource(R.string.online),
                        color = ColorPrimary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // The current device cannot be terminated
            if (!isCurrent) {
                // The button only reports the device upward; any confirmation or network check
                // happens in the caller's onTerminate.
                IconButton(
                    onClick = { onTerminate(device) },
                    colors = IconButtonDefaults.iconButtonColors(contentColor = ColorError)
                ) {
                    Icon(Icons.Filled.Delete, contentDescription = null)
                }
            }
        }
    }
}

@Composable
fun DevicesScreen(
    isLoadingDevices: Boolean,
    devices: List<DeviceManageItem>,
    onBack: () -> Unit,
    onTerminateClick: (DeviceManageItem) -> Unit
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Starts false, so until the first check finishes, delete taps are accepted and the barrier is
    // not raised.
    var isNetworkAvailable by remember { mutableStateOf(false) }
    // Dialog state: track the device being terminated
    val deviceToTerminate = remember { mutableStateOf<DeviceManageItem?>(null) }

    // Track network connectivity every 10 seconds
    LaunchedEffect(Unit) {
        // The loop runs until LaunchedEffect cancels it, which happens when this screen leaves the
        // composition; the Unit key means it is not restarted on recomposition.
        while (this.isActive) {
            try {
                val isFullOnline = NetworkUtils.hasFullInternetAccess(context)
                // Stores the negation of the check, so the flag is true while full internet access
                // is missing; the delete handler below acts only while it is false.
                isNetworkAvailable = !isFullOnline
            } catch (e: Exception) {
                // A failing check is printed and leaves the flag unchanged; the loop still waits
                // and tries again.
                e.printStackTrace()
            }
            kotlinx.coroutines.delay(10000)
        }
    }

    // Show confirmation dialog if any device is selected for termination
    deviceToTerminate.value?.let { device ->
        val deviceLabel = (device.deviceCustomName ?: stringResource(R.string.unknown_device))
        // The dialog does not close itself on confirm; it stays until deviceToTerminate is set
        // back to null, here or in onDismiss.
        TerminateDeviceDialog(
            deviceName = deviceLabel,
            onConfirm = {
                coroutineScope.launch {
                    try {
                        // Connectivity is checked again at confirm time instead of trusting the
                        // last 10-second poll, which may be stale.
                        val hasInternet = NetworkUtils.hasFullInternetAccess(context)
                        isNetworkAvailable = !hasInternet
                        // When offline, the dialog stays open with the same device and only the
                        // flag changes, so the user can retry.
                        if (hasInternet) {
                            // Reads the state again inside the coroutine, so if the dialog was
                            // dismissed before the check finished, nothing is terminated.
                            deviceToTerminate.value?.let { onTerminateClick(it) }
                            deviceToTerminate.value = null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            },
            onDismiss = { deviceToTerminate.value = null }
        )
    }
    Column(
        Modifier
            .fillMaxSize()
            .background(ColorBackground)
            .windowInsetsPadding(WindowInsets.systemBars)
            .padding(horizontal = 20.dp, vertical = 24.dp)
    ) {
        // Back button
        Row(
            Modifier
                .fillMaxWidth()
                .clickable { onBack() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                stringResource(R.string.content_desc_back),
                Modifier,
                tint = ColorOnSurface
            )
            Spacer(Modifier.width(6.dp))
            Text(stringResource(R.string.back_button), color = ColorOnSurface, fontSize = 14.sp)
        }

        Spacer(Modifier.height(32.dp))

        Row(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                stringResource(R.string.devices_title),
                color = ColorOnSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )
        }

        // While loading, a weighted box with a spinner takes the list's place, so the back row and
        // title stay visible.
        if (isLoadingDevices) {
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = ColorPrimary)
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Anything other than true counts as not current. With [A current, B, C current],
                // A is shown as this device, B is listed, and C appears in neither, because the
                // filter below excludes every current entry while only the first is shown. An
                // empty list renders nothing.
                val currentDevice = devices.firstOrNull { it.isCurrent == true }
                val otherDevices = devices.filter { it.isCurrent != true }
                // First, show "This Device" if it exists
                if (currentDevice != null) {
                    item { ThisDeviceItem(currentDevice) }
                }
                // Then show all other devices
                items(otherDevices) { device ->
                    DeviceItem(
                        device = device,
                        isCurrent = false,
                        onTerminate = {
                            if (!isNetworkAvailable) {
                                // Delete taps are ignored while the flag is true, that is, while
                                // the last check found no full internet access.
                                deviceToTerminate.value = it
                            }
                        }
                    )
                }
            }
        }
    }
    // Both overlay calls use the same BlockingActionBarrier composable; the first is raised while
    // loading and the second by the network flag.
    LoadingOverlay(isLoadingDevices)
    BlockingActionBarrier(isNetworkAvailable)
}

@Composable
fun TerminateDeviceDialog(
    deviceName: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Tapping outside or pressing back calls the same onDismiss as Cancel, so both clear the
    // selected device in DevicesScreen.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            ActionButton(
                stringResource(R.string.terminate),
                onConfirm,
                Modifier
                    .padding(horizontal = 4.dp)
                    .heightIn(min = 48.dp)
            )
        },
        dismissButton = {
            ActionButton(
                stringResource(R.string.cancel),
                onDismiss,
                Modifier
                    .padding(horizontal = 4.dp)
                    .heightIn(min = 48.dp)
            )
        },
        title = { Text(stringResource(R.string.terminate)) },
        text = {
            Text(
                text = stringResource(R.string.terminate_device_message, deviceName),
                modifier = Modifier.fillMaxWidth(),
                color = ColorOnSurface.copy(alpha = 0.8f),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.bodyMedium
            )
        },
        shape = RoundedCornerShape(16.dp),
        containerColor = ColorSurface
    )
}
