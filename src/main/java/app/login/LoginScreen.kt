package app.login

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import accounts.loginDevice
import app.ui.BackgroundColor
import com.selnetia.core_data.api.internal.login.DeviceSummary
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.launch

/**
 * The phone login of LoginActivity: email and password, sent with this device's details
 * (loginDevice); at the account's device limit the device list opens, where one is removed before
 * the login goes on.
 */
@Composable
fun LoginScreen(onLoginSuccess: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    var loading by remember { mutableStateOf(false) }
    var devices by remember { mutableStateOf<List<DeviceSummary>?>(null) }
    val deviceIdentifier = remember { DeviceInfoProvider(context).getDeviceInfo().deviceIdentifier }

    val limitDevices = devices
    if (limitDevices != null) {
        DeviceLimitScreen(
            limitDevices, email.value, password.value, deviceIdentifier,
            onBack = { devices = null },
            onRemoveClicked = { devices = null },
            onLoginSuccess = onLoginSuccess
        )
        return
    }

    Column(
        modifier = Modifier.fillMaxSize().background(BackgroundColor).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
    ) {
        OutlinedTextField(
            value = email.value,
            onValueChange = FieldResetHandler(email, error),
            modifier = Modifier.fillMaxWidth(),
            label = LoginFieldLabels.emailAddressContent,
            placeholder = LoginFieldLabels.loginHintEmailContent,
            singleLine = true
        )
        OutlinedTextField(
            value = password.value,
            onValueChange = FieldResetHandler(password, error),
            modifier = Modifier.fillMaxWidth(),
            placeholder = LoginFieldLabels.loginHintPasswordContent,
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true
        )
        ErrorBanner(error)
        Button(
            onClick = {
                scope.launch {
                    loginDevice(
                        context = context,
                        username = email.value,
                        password = password.value,
                        onLoading = { loading = it },
                        onMessage = { message, atLimit, list ->
                            if (atLimit) devices = list else error.value = message
                        },
                        onSuccess = onLoginSuccess
                    )
                }
            },
            enabled = !loading,
            modifier = Modifier.fillMaxWidth()
        ) { Text(stringResource(R.string.login_button)) }
        TextButton(onClick = { (context as? Activity)?.finish() }, content = AuthButtonLabels.backButtonContent)
    }
}
