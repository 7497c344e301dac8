/*
 * Runs the phone login flow as a small state machine on stage. LOGIN shows the email and password
 * form, and CHOOSE_ACTION replaces the whole screen with the device-limit list. VERIFY_OTP turns
 * the form into code entry, and RESET_PASSWORD hands over to ResetPasswordScreen. The submit
 * actions move stage and fill devices, resetToken and the snackbar, while loading disables the
 * buttons during backend calls.
 */
package app.login

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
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
import accounts.LoginStage
import accounts.LoginSubmitAction
import accounts.SignupSubmitAction
import accounts.forgotPasswordVerifyCoroutine
import app.ui.BackgroundColor
import com.selnetia.core_data.api.internal.login.DeviceSummary
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.launch

/**
 * The phone login of LoginActivity: email and password, checked and sent with this device's details
 * (LoginSubmitAction); at the account's device limit the device list opens, where one is removed before
 * the login goes on. Forgot password asks the backend for a code for the typed email, checks the
 * code, then opens ResetPasswordScreen, which sets the new password and logs in with it.
 */
@Composable
fun LoginScreen(onLoginSuccess: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    // The only value that decides which screen shows. The actions below write it, and each back
    // action here sets it to LOGIN.
    val stage = remember { mutableStateOf(LoginStage.LOGIN) }
    val code = remember { mutableStateOf("") }
    val resetToken = remember { mutableStateOf("") }
    val snackbarHostState = remember { SnackbarHostState() }
    // Handed to the login action to fill, and read only by the device-limit screen.
    val devices = remember { mutableStateOf<List<DeviceSummary>>(emptyList()) }
    // Read once for the screen's time in composition. The same identifier goes to the device-limit
    // screen.
    val deviceIdentifier = remember { DeviceInfoProvider(context).getDeviceInfo().deviceIdentifier }

    // Both the back action and onRemoveClicked return to the form, which keeps the typed email and
    // password.
    if (stage.value == LoginStage.CHOOSE_ACTION) {
        DeviceLimitScreen(
            devices.value, email.value, password.value, deviceIdentifier,
            onBack = { stage.value = LoginStage.LOGIN },
            onRemoveClicked = { stage.value = LoginStage.LOGIN },
            onLoginSuccess = onLoginSuccess
        )
        // Returning here skips the form entirely, so this screen's snackbar host is not composed
        // while the device list shows.
        return
    }
    if (stage.value == LoginStage.RESET_PASSWORD) {
        // ResetPasswordScreen gets the token stored by the code check, and its success counts as a
        // finished login.
        ResetPasswordScreen(email.value, resetToken.value, onBack = { stage.value = LoginStage.LOGIN }, onResetSuccess = onLoginSuccess)
        return
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize().background(BackgroundColor).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
        ) {
            // FieldResetHandler receives the field's state together with the error state that
            // ErrorBanner shows.
            OutlinedTextField(
                value = email.value,
                onValueChange = FieldResetHandler(email, error),
                modifier = Modifier.fillMaxWidth(),
                label = LoginFieldLabels.emailAddressContent,
                placeholder = LoginFieldLabels.loginHintEmailContent,
                singleLine = true
            )
            // In this stage the email field stays editable above the code field.
            if (stage.value == LoginStage.VERIFY_OTP) {
                OutlinedTextField(
                    value = code.value,
                    onValueChange = FieldResetHandler(code, error),
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.email_verification_code)) },
                    singleLine = true
                )
                Button(
                    onClick = {
                        scope.launch {
                            // The call is given resetToken and stage, which the RESET_PASSWORD
                            // branch above reads. Its last argument is a new state made on each
                            // click and is read nowhere on this screen.
                            forgotPasswordVerifyCoroutine(context, code.value, snackbarHostState, loading, email, resetToken, stage, mutableStateOf(true))
                        }
                    },
                    enabled = !loading.value,
                    modifier = Modifier.fillMaxWidth()
                ) { Text(stringResource(R.string.verify_and_continue)) }
                // Leaves code entry but keeps the typed code and email.
                TextButton(onClick = { stage.value = LoginStage.LOGIN }, content = AuthButtonLabels.backButtonContent)
                // Ends the column here, so the password field, the error banner and the login and
                // forgot-password buttons stay hidden during code entry.
                return@Column
            }
            OutlinedTextField(
                value = password.value,
                onValueChange = FieldResetHandler(password, error),
                modifier = Modifier.fillMaxWidth(),
                placeholder = LoginFieldLabels.loginHintPasswordContent,
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true
            )
            ErrorBanner(error)
            // The same loading state fills two parameters, so the progress flag the action writes
            // is the one that disables these buttons.
            Button(
                // The fields are checked first (LoginSubmitAction); the backend's answer shows in
                // the snackbar, and at the device limit the device list opens.
                onClick = LoginSubmitAction(scope, email, loading, snackbarHostState, context, password, loading, devices, stage, onLoginSuccess),
                enabled = !loading.value,
                modifier = Modifier.fillMaxWidth()
            ) { Text(stringResource(R.string.login_button)) }
            // The counter and the two flags are new states made on each click. email fills two
            // parameters, and stage lets the action move the screen to code entry.
            TextButton(
                // The typed e-mail is checked (SignupSubmitAction) before a code is asked for.
                onClick = {
                    SignupSubmitAction(
                        snackbarHostState, context, mutableIntStateOf(0), email, error, loading,
                        email, mutableStateOf(false), stage, mutableStateOf(false), scope
                    ).invoke()
                },
                enabled = !loading.value
            ) { LoginFieldLabels.forgotPasswordContent() }
            // Outside an Activity context the cast gives null, and the button does nothing.
            TextButton(onClick = { (context as? Activity)?.finish() }, content = AuthButtonLabels.backButtonContent)
        }
        // Placed after the column inside the Box, so snackbars draw over the form at the top.
        SnackbarHost(snackbarHostState, modifier = Modifier.align(Alignment.TopCenter))
    }
}
