/*
 * Shows the new-password form reached from a reset link or code and hands the actual submission to
 * ResetPasswordSubmitter. The screen owns every piece of state in remember blocks: the two
 * password fields, the loading flag, the snackbar colour flag, the no-internet flag and the
 * device-limit list. It passes those same MutableState holders to the submitter, which writes its
 * outcome straight back into them. When the login after the reset hits the device limit, the
 * submitter fills currentDevices and raises showDeviceLimit. That draws DeviceLimitScreen over the
 * form, and removals are sent from this file. The system back key first closes that overlay, then
 * asks before leaving.
 */
package app.login

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnetia.core_data.api.internal.authentication.TokenStore
import com.selnetia.core_data.api.internal.login.DeviceSummary
import com.selnetia.core_data.api.internal.login.LoginApiProvider
import com.selnetia.core_data.api.internal.login.RemoveDeviceRequest
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.smartifyiptvplayer.R
import components.NoInternetDialog
import app.ui.components.BlockingProgressDialog
import app.ui.components.ActionButton as DialogButton
import kotlinx.coroutines.launch
import app.ui.BackgroundColor
import app.ui.SurfaceColor as ButtonColor
import app.ui.DialogBackground as DialogColor
import app.ui.ErrorColor
import app.ui.SuccessColor
import app.ui.TextPrimary as TextColor

@Composable
fun ResetPasswordScreen(
    email: String,
    resetToken: String,
    onBack: () -> Unit,
    onResetSuccess: () -> Unit,
) {
    val context = LocalContext.current
    // The scope is tied to this composition, so submissions and device removals started from it
    // are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    // Only the submitter sets this to true, when its connectivity check fails; NoInternetDialog
    // reads it on every recomposition.
    val noInternet = remember { mutableStateOf(false) }
    NoInternetDialog(noInternet.value)

    val newPassword = remember { mutableStateOf("") }
    val confirmNewPassword = remember { mutableStateOf("") }
    // Both password fields share one visibility toggle
    val newVisible = remember { mutableStateOf(false) }
    val isResetLoading = remember { mutableStateOf(false) }
    // Despite the name, this opens no dialog here: it only picks the snackbar background,
    // SuccessColor when true and ErrorColor when false. The submitter sets it just before each
    // snackbar it shows, so the colour matches that message.
    val confirmReset = remember { mutableStateOf(true) }

    val resetCancelDialog = remember { mutableStateOf(false) }

    // showDeviceLimit and currentDevices are written by the submitter on a 403 device-limit reply
    // and trimmed here as devices are removed.
    val showDeviceLimit = remember { mutableStateOf(false) }
    val currentDevices = remember { mutableStateOf<List<DeviceSummary>>(emptyList()) }

    // Back is handled in two steps: with the device-limit overlay open it only closes the overlay,
    // and otherwise it asks for confirmation instead of leaving at once.
    BackHandler {
        if (showDeviceLimit.value) showDeviceLimit.value = false else resetCancelDialog.value = true
    }

    when { resetCancelDialog.value -> {
        // "Yes" leaves through onBack without submitting anything; "No" or a dismiss just hides
        // the dialog and keeps the typed passwords.
        AlertDialog(
            onDismissRequest = { resetCancelDialog.value = false },
            confirmButton = {
                DialogButton(
                    text = stringResource(R.string.yes),
                    onClick = { onBack() },
                    modifier = Modifier.heightIn(min = 48.dp)
                )
            },
            dismissButton = {
                DialogButton(
                    text = stringResource(R.string.no),
                    onClick = { resetCancelDialog.value = false },
                    isPrimary = false
                )
            },
            title = { },
            text = ResetPasswordDialogContent.resetCancelConfirmContent,
            containerColor = DialogColor,
            titleContentColor = TextColor,
            textContentColor = TextColor
        )
    }
    }

    // Single source of truth for reset button spinner
    val isSavingReset = isResetLoading.value
    // This one value drives three things together: whether the save button is enabled, whether it
    // shows a spinner, and the blocking progress dialog at the end of the screen.
    val isResetLoadingNew = isSavingReset

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundColor)
    ) {
        // The form scrolls vertically so the fields and the button stay reachable on short screens
        // or with the keyboard open.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 40.dp, vertical = 24.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                // Unlike the system back key, this on-screen back row calls onBack directly and
                // skips the cancel confirmation.
                Row(
                    modifier = Modifier.clickable { onBack() },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Default.ArrowBack, contentDescription = null, tint = TextColor)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(text = stringResource(R.string.back_button), color = TextColor)
                }
            }
            Spacer(modifier = Modifier.height(60.dp))
            Text(
                text = stringResource(R.string.reset_password_new),
                color = TextColor,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.login_welcome),
                color = TextColor.copy(alpha = 0.7f),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(48.dp))

            // New Password
            TextField(
                value = newPassword.value,
                onValueChange = { newPassword.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = ResetPasswordDialogContent.newPasswordContent,
                trailingIcon = {
                    IconButton(onClick = { newVisible.value = !newVisible.value }) {
                        // The icon reflects the shared flag: Visibility while the text is shown in
                        // plain form, VisibilityOff while it is masked.
                        Icon(
                            imageVector = if (newVisible.value) Icons.Default.Visibility else Icons.Default.VisibilityOff,
                            contentDescription = null
                        )
                    }
                },
                visualTransformation = if (newVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                singleLine = true,
                shape = MaterialTheme.shapes.extraSmall,
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Confirm New Password
            TextField(
                value = confirmNewPassword.value,
                onValueChange = { confirmNewPassword.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = ResetPasswordDialogContent.confirmPasswordContent,
                trailingIcon = {
                    IconButton(onClick = { newVisible.value = !newVisible.value }) {
                        // Tapping here flips the same newVisible flag, so this also unmasks or
                        // masks the first field.
                        Icon(
                            imageVector = if (newVisible.value) Icons.Default.Visibility else Icons.Default.VisibilityOff,
                            contentDescription = null
                        )
                    }
                },
                visualTransformation = if (newVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                singleLine = true,
                shape = MaterialTheme.shapes.extraSmall,
            )
            Spacer(modifier = Modifier.height(32.dp))

            // The button is disabled while isResetLoading is true, which stops a second tap from
            // starting a parallel submission.
            Button(
                onClick = {
                    isResetLoading.value = true
                    scope.launch {
                        // A fresh submitter is built on each tap. It holds the screen's
                        // MutableState objects rather than copies of their values, so it reads the
                        // current field text and writes its results back where this screen reads
                        // them.
                        val resetSubmitter = ResetPasswordSubmitter(
                            context = context,
                            scope = scope,
                            snackbarHostState = snackbarHostState,
                            email = email,
                            resetToken = resetToken,
                            onBack = onBack,
                            onResetSuccess = onResetSuccess,
                            showConfirmDialog = confirmReset,
                            showNoInternet = noInternet,
                            newPassword = newPassword,
                            confirmNewPassword = confirmNewPassword,
                            isResetLoading = isResetLoading,
                            currentDevices = currentDevices,
                            showDeviceLimit = showDeviceLimit
                        )
                        // run suspends until the whole reset and auto-login flow ends. Its finally
                        // block clears isResetLoading on every exit, which re-enables the button.
                        resetSubmitter.run()
                    }
                },
                enabled = !isResetLoadingNew,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp),
                shape = MaterialTheme.shapes.extraSmall,
                colors = ButtonDefaults.buttonColors(containerColor = ButtonColor)
            ) {
                when {
                    // While a submission runs, a small white spinner replaces the "save" label
                    // inside the button.
                    isResetLoadingNew -> CircularProgressIndicator(modifier = Modifier.size(22.dp), color = Color.White)
                    else -> Text(
                        text = stringResource(R.string.save),
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
        when { showDeviceLimit.value -> {
            // This is declared after the Column inside the same Box, so the device-limit screen is
            // drawn on top of the form rather than replacing it.
            val deviceInfoProvider = DeviceInfoProvider(context)
            // The overlay gets the trimmed new password and this device's identifier, because the
            // server just accepted the new password for this account. Its own back action only
            // hides it.
            DeviceLimitScreen(
                devices = currentDevices.value,
                email = email,
                password = newPassword.value.trim(),
                deviceIdentifier = deviceInfoProvider.getDeviceInfo().deviceIdentifier,
                onBack = { showDeviceLimit.value = false },
                onRemoveClicked = { device ->
                    scope.launch {
                        // Any failure in a removal is caught here, and the device list and overlay
                        // stay as they were without a message.
                        try {
                            val tokenStore = TokenStore(context)
                            val apiToken = tokenStore.getApiToken()
                            // If the provider yields null, the safe call below gives a null
                            // response and the when block matches nothing, so nothing changes.
                            val loginApi = LoginApiProvider.provide(context)
                            val deviceInfoProvider2 = DeviceInfoProvider(context)
                            // The request carries the account's email and new password plus this
                            // device's identifier, and names the device to drop by its
                            // device_token.
                            val removeDeviceRequest = RemoveDeviceRequest(
                                emailAddress = email.trim(),
                                pwdHash = newPassword.value.trim(),
                                deviceIdentifier = deviceInfoProvider2.getDeviceInfo().deviceIdentifier,
                                deviceToken = device.device_token
                            )
                            // The bearer_prefix string resource is formatted with the stored API
                            // token to build the Authorization header value.
                            val removeDeviceResponse = loginApi?.removeDevice(
                                authorization = context.getString(R.string.bearer_prefix, apiToken ?: ""),
                                request = removeDeviceRequest
                            )
                            when {
                                // Both checks must pass. The comparison with "Success" is exact,
                                // so a reply of "success" counts as no removal, unlike the
                                // case-insensitive checks in the submitter.
                                removeDeviceResponse?.result == "Success" && removeDeviceResponse?.code == 200 -> {
                                    snackbarHostState.showSnackbar(context.getString(R.string.device_removed_successfully))
                                    try {
                                        // Every entry whose token matches the removed device is
                                        // dropped. For example, removing token B from [A, B, C]
                                        // leaves [A, C].
                                        val updatedDevices = currentDevices.value.filterNot { it.device_token == device.device_token }
                                        currentDevices.value = updatedDevices

                                        when {
                                            // The overlay closes only once no devices are left;
                                            // until then it stays open so the user can remove
                                            // more.
                                            currentDevices.value.isEmpty() -> {
                                                showDeviceLimit.value = false
                                            }
                                        }
                                    } catch (e: Exception) { }
                                }
                            }
                        } catch (e: Exception) { }
                    }
                },
                onLoginSuccess = onResetSuccess
            )
        }
        }
        // Snackbars appear at the top, below the status bar. Their background comes from
        // confirmReset as set by the submitter just before the message.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .statusBarsPadding()
                .padding(top = 24.dp)
        ) { data ->
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = if (confirmReset.value) SuccessColor else ErrorColor
            ) {
                Text(text = data.visuals.message, modifier = Modifier.padding(16.dp))
            }
        }
    }

    // A modal progress dialog covers the whole screen for the same period that the button shows
    // its spinner.
    BlockingProgressDialog(isResetLoadingNew, "")
}
