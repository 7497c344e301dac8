/*
 * Shows the screen a user sees when the device limit is reached: it lists the account's devices,
 * each with a remove action, and adds a back button. A polling effect checks internet access every
 * ten seconds and stores the result in isNetworkOffline. That flag drives the connection dialog.
 * It is also passed down, along with isProcessing and the snackbar host, to DeviceListContent and
 * from there to each RemoveDeviceAction. isProcessing is the one busy flag shared by the back
 * button, the device rows and the blocking progress dialog, so all three react together when it
 * changes.
 */
package app.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.BackgroundColor
import app.ui.TextPrimary as TextColor
import app.ui.components.BlockingProgressDialog
import com.selnetia.core_data.api.internal.login.DeviceSummary
import components.NoInternetDialog as ConnectionStatus
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun DeviceLimitScreen(devices: List<DeviceSummary>, email: String, password: String, deviceIdentifier: String, onBack: () -> Unit, onRemoveClicked: (DeviceSummary) -> Unit, onLoginSuccess: () -> Unit) {
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Busy flag that the remove actions check before starting. Here it also disables the back
    // button and shows the progress dialog.
    val isProcessing = remember { mutableStateOf(false) }
    // Written only by the polling loop below; it starts as online until the first check finishes.
    val isNetworkOffline = remember { mutableStateOf(false) }

    // Called on every recomposition with the current offline flag, so the dialog follows each
    // change the loop writes.
    ConnectionStatus(isNetworkOffline.value)

    // Re-checks internet access every 10 seconds while the screen is active
    LaunchedEffect(Unit) {
        while (isActive) {
            try {
                val hasFullAccess = NetworkUtils.hasFullInternetAccess(context)
                val networkOffline = !hasFullAccess

                if (isNetworkOffline.value != networkOffline) {
                    isNetworkOffline.value = networkOffline
                }
            } catch (e: Exception) {
                // A failed check leaves the previous flag as it was, and the loop keeps running.
                e.printStackTrace()
            }
            // The pause is 10000 ms. delay suspends cancellably, so leaving the composition ends
            // the loop here or at the isActive check.
            delay(10000)
        }
    }

    Scaffold(
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
    ) { paddingValues ->
        Box(
            modifier = Modifier.fillMaxSize().background(BackgroundColor).padding(24.dp).padding(paddingValues)
        ) {
            Column {
                Text(text = stringResource(id = R.string.error_device_restriction_active), fontSize = 22.sp, fontWeight = FontWeight.Bold, color = TextColor)
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = stringResource(id = R.string.error_remove_a_device_to_continue), fontSize = 14.sp, color = TextColor)

                Spacer(modifier = Modifier.height(24.dp))

                LazyColumn(
                    modifier = Modifier.weight(1f),
                    content = remember(devices, scope, context, email, password, deviceIdentifier, onLoginSuccess) {
                        DeviceListContent(devices, scope, context, email, password, deviceIdentifier, onLoginSuccess, isProcessing, snackbarHostState, isNetworkOffline)
                    }
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Back navigation is blocked while isProcessing is true, so the user cannot leave
                // during a pending action.
                Button(onClick = onBack, enabled = !isProcessing.value, modifier = Modifier.fillMaxWidth()) { AuthButtonLabels.backButtonContent(this) }
            }
        }
    }

    // Driven by the same flag that disables the back button, so the dialog and the disabled state
    // always appear together.
    BlockingProgressDialog(enabled = isProcessing.value, message = "")
}
