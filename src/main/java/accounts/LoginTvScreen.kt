/*
 * Runs a D-pad driven Compose login flow for TV with four stages: the login form, a one-time-code
 * entry, a new-password entry and a device-limit list. LoginScreen owns all the state. It passes
 * the remembered MutableState objects to action helpers, which run in its coroutine scope and
 * write loading, stage, email and device results back. The form views draw their inputs with
 * LoginTextField. That field keeps D-pad focus on a transparent overlay and only lets the real
 * text field take focus once the user clicks it. loginDevice is a suspend call that checks the
 * network and a stored API token, posts the credentials with device details, then reports success,
 * a device-limit list or an error through callbacks, and it clears loading on every path.
 */
package accounts

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.IconButton
import androidx.tv.material3.IconButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selnetia.core_data.api.internal.authentication.TokenStore
import com.selnetia.core_data.api.internal.login.DeviceInfoForLogin
import com.selnetia.core_data.api.internal.login.DeviceSummary
import com.selnetia.core_data.api.internal.login.LoginApi
import com.selnetia.core_data.api.internal.login.LoginApiProvider
import com.selnetia.core_data.api.internal.login.LoginCredentials
import com.selnetia.core_data.api.internal.login.LoginDeviceRequest
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.User
import com.selnetia.core_data.preferences.SmartifyKeyStore
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.smartifyiptvplayer.R
import app.ui.TextButton as TvButton
import app.ui.buildTypography as tvTypography
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.AccentColor
import app.ui.components.BlockingProgressDialog
import app.login.removeDevice
import app.login.StoreLoginDeviceTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.TextButton as TvOutlinedButton

/**
 * Each piece of state is created once as a remembered MutableState. Most are also read and written
 * here through a delegated var over the same object, so a write from a helper or from a lambda
 * here recomposes this screen. The objects themselves, not their values, are handed to the helpers
 * so those helpers can write results back. onLoginSuccess is only forwarded to the helpers, while
 * onBackClick goes only to the login form's back button.
 */
@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    onBackClick: () -> Unit
) {
    // Passed to every helper and to DeviceInfoProvider, so they can read string resources and
    // device details.
    val context = LocalContext.current
    // Work launched here is tied to this composition, so leaving LoginScreen cancels any request
    // still running.
    val scope = rememberCoroutineScope()
    val layoutDirection = LocalLayoutDirection.current
    val snackbarHostState = remember { SnackbarHostState() }
    var snackbarIsError by remember { mutableStateOf(true) }
    // The layout direction picks the typography language, and any right-to-left layout gets "fa",
    // not only one locale. For example, an RTL layout gives "fa" and tvTypography("fa"), while
    // every other layout gives "en".
    val language = if (layoutDirection == LayoutDirection.Rtl) "fa" else "en"
    // The flow starts at LOGIN. Only the stage lambdas here and the helpers given stageState
    // change it.
    val stageState = remember { mutableStateOf(LoginStage.LOGIN) }
    var stage by stageState
    // One loading flag is shared by every stage. It disables the primary buttons, shows their
    // spinners and enables the BlockingProgressDialog at the end.
    val loadingState = remember { mutableStateOf(false) }
    var loading by loadingState
    val emailState = remember { mutableStateOf("") }
    var email by emailState
    val passwordState = remember { mutableStateOf("") }
    var password by passwordState
    // The reset token the verified code gives.
    val codeState = remember { mutableStateOf("") }
    // Set from the backend's resend wait every time the forgot-password dialog is submitted.
    val resendTimerState = remember { mutableIntStateOf(60) }
    // This is only read here. SignupSubmitAction writes it through resendTimerState, and the value
    // is passed to TvOtpView as code.
    val resendTimer by resendTimerState
    // This starts empty and is filled only by a helper given devicesState. DeviceLimitScreen lists
    // it in the CHOOSE_ACTION stage.
    val devicesState = remember { mutableStateOf<List<DeviceSummary>>(emptyList()) }
    var devices by devicesState
    // This plain state is never handed to a helper, so only the dialog's dismiss and the OTP back
    // lambda clear it. Submitting the dialog does not clear it. The dialog disappears after submit
    // only because it is drawn just while the stage is LOGIN.
    var showDialog by remember { mutableStateOf(false) }
    // This is kept apart from email so that typing in the dialog does not change the login form.
    // It is seeded from the current email each time the dialog opens.
    val forgotEmailState = remember { mutableStateOf("") }
    var forgotEmail by forgotEmailState
    // A null value means no error. SignupSubmitAction can set it through forgotEmailErrorState.
    // Any edit and any dismiss reset it to null, so a message disappears as soon as the user
    // types.
    val forgotEmailErrorState = remember { mutableStateOf<String?>(null) }
    var forgotEmailError by forgotEmailErrorState

    // The typography follows the language picked from the layout direction, so every Text below
    // uses the "fa" or "en" set.
    MaterialTheme(typography = tvTypography(language)) {
        Box(
            modifier = Modifier.fillMaxSize().background(Color(0xFF0F1115)),
            contentAlignment = Alignment.Center
        ) {
            // Only the view for the current stage is composed. Leaving a stage discards that
            // view's own remembered state. For example, a typed code in TvOtpView or the two new
            // passwords in ResetPasswordView start empty again on return.
            when (stage) {
                // In the LOGIN stage, field edits write straight to email and password. Setting
                // snackbarIsError to true before each submit gives any message from the attempt
                // the red colour. A new LoginSubmitAction is built on every click and invoked at
                // once. Forgot-password copies the current email into forgotEmail before opening
                // the dialog, so the dialog starts with whatever was typed on the form.
                LoginStage.LOGIN -> LoginView(
                    email = email,
                    password = password,
                    onEmailChange = { email = it },
                    onPasswordChange = { password = it },
                    loading = loading,
                    // The e-mail and password are checked before the request; at the device limit
                    // the list of devices opens with the backend's message.
                    onLoginClick = {
                        snackbarIsError = true
                        LoginSubmitAction(
                            scope, emailState, loadingState, snackbarHostState, context, passwordState,
                            loadingState, devicesState, stageState, onLoginSuccess
                        ).invoke()
                    },
                    onForgotPasswordClick = {
                        forgotEmail = email
                        showDialog = true
                    },
                    onBackClick = onBackClick
                )

                // onVerify receives the code exactly as typed, and TvOtpView only enables it at
                // five characters. Back also clears showDialog. Otherwise the flag, still true
                // from the dialog, would reopen the dialog as soon as the stage returned to LOGIN.
                LoginStage.VERIFY_OTP -> TvOtpView(
                    email = email,
                    code = resendTimer,
                    onVerify = {
                        // The backend checks the code and hands back the reset token.
                        scope.launch {
                            // This is set inside the coroutine, just before the call, so the
                            // helper's messages show in red.
                            snackbarIsError = true
                            // codeState and stageState go in as writable state.
                            // ResetPasswordView's handler later receives the same codeState, so
                            // whatever is stored here carries over to the reset step.
                            forgotPasswordVerifyCoroutine(
                                context, it, snackbarHostState, loadingState, emailState, codeState, stageState, mutableStateOf(true)
                            )
                        }
                    },
                    onBack = {
                        stage = LoginStage.LOGIN
                        showDialog = false
                    }
                )

                // ResetPasswordLauncher is passed directly as onReset, so it is itself a (String,
                // String) -> Unit taking the new and confirm passwords. It is rebuilt on each
                // recomposition of this stage. Back returns to LOGIN and leaves codeState and the
                // other shared state as they are.
                LoginStage.RESET_PASSWORD -> ResetPasswordView(
                    onReset = ResetPasswordLauncher(
                        snackbarHostState, context, loadingState, mutableStateOf(false), emailState, codeState,
                        passwordState, devicesState, stageState, onLoginSuccess, scope
                    ),
                    onBack = { stage = LoginStage.LOGIN },
                    isLoading = loading
                )

                // The list shows the devices that the last login attempt stored in devices. Back
                // returns to LOGIN and keeps the list.
                LoginStage.CHOOSE_ACTION -> DeviceLimitScreen(
                    devices = devices,
                    isLoading = loading,
                    onRemoveClicked = { device ->
                        scope.launch {
                            // The chosen device is removed through the backend, then the same
                            // email and password log in again; the outcome shows in the snackbar.
                            snackbarIsError = true
                            // The helper gets the current email and password and this device's
                            // identifier, which is read again from DeviceInfoProvider on every
                            // click. It also gets the device chosen for removal, scope,
                            // onLoginSuccess, snackbarHostState and loadingState, so it can report
                            // progress and finish the login.
                            removeDevice(
                                context, email, password, DeviceInfoProvider(context).getDeviceInfo().deviceIdentifier,
                                device, scope, onLoginSuccess, snackbarHostState, loadingState, mutableStateOf(false)
                            )
                        }
                    },
                    onBack = { stage = LoginStage.LOGIN }
                )
            }

            // The dialog is drawn only in the LOGIN stage. snackbarIsError is set to false before
            // submit, so messages from the code request use AccentColor instead of red. The submit
            // action receives forgotEmailState rather than emailState as its source address, and
            // it can write back resendTimerState, emailState and stageState.
            if (showDialog && stage == LoginStage.LOGIN) {
                // Submitting asks the backend for a code (forgotPasswordFlow), which sets email and
                // resendTimer and moves to VERIFY_OTP; the dialog then closes.
                TvForgotPasswordDialog(
                    email = forgotEmail,
                    onEmailChange = {
                        forgotEmail = it
                        forgotEmailError = null
                    },
                    error = forgotEmailError,
                    isLoading = loading,
                    onDismiss = {
                        showDialog = false
                        forgotEmailError = null
                    },
                    // The e-mail is checked, then the backend e-mails a code and the flow moves
                    // to VERIFY_OTP, which hides the dialog.
                    onSubmit = {
                        snackbarIsError = false
                        SignupSubmitAction(
                            snackbarHostState, context, resendTimerState, forgotEmailState, forgotEmailErrorState, loadingState,
                            emailState, mutableStateOf(false), stageState, mutableStateOf(false), scope
                        ).invoke()
                    }
                )
            }

            // The snackbar sits at the top centre, below the status bar. Its colour is read from
            // snackbarIsError on each recomposition, which is whatever the most recent action set.
            // For example, a forgot-password submit (false) followed by a failed login (true)
            // turns the next message red.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .padding(top = 24.dp)
            ) { data ->
                Snackbar(
                    snackbarData = data,
                    containerColor = if (snackbarIsError) Color(0xFFE57373) else AccentColor
                )
            }
        }
    }

    // This is drawn after the themed Box, outside it. It is enabled exactly while loading is true,
    // whether or not the forgot-password dialog is open, and it always has an empty message.
    if (showDialog) {
        BlockingProgressDialog(enabled = loading, message = "")
    } else {
        BlockingProgressDialog(enabled = loading, message = "")
    }
}

/**
 * The caller supplies every value and callback. Only the scroll position and password visibility
 * live here, so visibility goes back to hidden whenever the LOGIN stage is recomposed from
 * scratch.
 */
@Composable
fun LoginView(
    email: String,
    password: String,
    onEmailChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    loading: Boolean,
    onLoginClick: () -> Unit,
    onForgotPasswordClick: () -> Unit,
    onBackClick: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val scrollState = rememberScrollState()
    // This runs once each time the view enters composition. It moves focus to the email field
    // after 300 ms. The requester is attached to that field's overlay surface, so focus lands
    // there without opening the keyboard.
    LaunchedEffect(Unit) {
        delay(300)
        focusRequester.requestFocus()
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The column has a fixed 540 dp width and scrolls vertically, so the buttons stay
        // reachable when the screen is shorter than the form.
        Column(
            modifier = Modifier
                .width(540.dp)
                .verticalScroll(scrollState)
                .padding(vertical = 48.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.login_title),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium
            )
            Text(
                text = stringResource(R.string.login_welcome),
                modifier = Modifier.padding(top = 8.dp),
                color = Color.White.copy(alpha = 0.5f),
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(modifier = Modifier.height(48.dp))
            // This is the only field given the screen's focusRequester, which makes it the initial
            // focus target.
            LoginTextField(
                value = email,
                onValueChange = onEmailChange,
                label = stringResource(R.string.login_hint_email),
                icon = Icons.Filled.Email,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                focusRequester = focusRequester
            )
            Spacer(modifier = Modifier.height(20.dp))
            // This visibility flag is local and only drives the eye icon and masking of the
            // password field below.
            var passwordVisible by remember { mutableStateOf(false) }
            LoginTextField(
                value = password,
                onValueChange = onPasswordChange,
                label = stringResource(R.string.login_hint_password),
                icon = Icons.Filled.Lock,
                isPassword = true,
                passwordVisible = passwordVisible,
                onTogglePasswordVisibility = { passwordVisible = !passwordVisible },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done)
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Only the login button reacts to loading. Forgot-password and Back stay enabled
            // during a request.
            TvButton(
                text = stringResource(R.string.login_button),
                onClick = onLoginClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = !loading,
                loading = loading
            )
            Spacer(modifier = Modifier.height(16.dp))
            TvButton(
                text = stringResource(R.string.login_forgot_password),
                onClick = onForgotPasswordClick,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(16.dp))
            TvButton(
                text = stringResource(R.string.back_button),
                onClick = onBackClick,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/**
 * Both the system dismiss request and Cancel call onDismiss. The error text and the spinner on
 * Send code come from the caller's state.
 */
@Composable
fun TvForgotPasswordDialog(
    email: String,
    onEmailChange: (String) -> Unit,
    error: String?,
    isLoading: Boolean,
    onDismiss: () -> Unit,
    onSubmit: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    // Focus moves to the email field's overlay 100 ms after the dialog appears. The field is not
    // put straight into editing.
    LaunchedEffect(Unit) {
        delay(100)
        focusRequester.requestFocus()
    }
    // Inside the dialog, a full-size box dims the background with 80% black and centres a 500 dp
    // rounded panel.
    Dialog(onDismissRequest = onDismiss) {
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.8f)),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .width(500.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color(0xFF1A1C1E))
                    .padding(32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.forgot_password),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.email_verification_notice_otp),
                    color = Color.White.copy(alpha = 0.7f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(24.dp))
                LoginTextField(
                    value = email,
                    onValueChange = onEmailChange,
                    label = stringResource(R.string.email_address),
                    icon = Icons.Filled.Email,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                    isError = error != null,
                    focusRequester = focusRequester
                )
                // The message appears under the field only while error is non-null, in the same
                // red that LoginTextField uses for its error border.
                if (error != null) {
                    Text(
                        text = error,
                        modifier = Modifier.padding(top = 8.dp),
                        color = Color(0xFFE57373),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                Spacer(modifier = Modifier.height(32.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    TvOutlinedButton(
                        text = stringResource(R.string.cancel),
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f)
                    )
                    // Only Send code is disabled while loading. Cancel stays active, so the dialog
                    // can be closed during a request.
                    TvOutlinedButton(
                        text = stringResource(R.string.send_code),
                        onClick = onSubmit,
                        modifier = Modifier.weight(1f),
                        enabled = !isLoading,
                        loading = isLoading
                    )
                }
            }
        }
    }
}

/**
 * Focus works in two modes. While isEditing is false, the BasicTextField cannot be focused and a
 * transparent clickable Surface over the text area takes D-pad focus. Clicking that surface sets
 * isEditing, moves focus into the text field and shows the keyboard. When the text field loses
 * focus, editing ends, the keyboard hides and the surface returns. The focusRequester parameter is
 * attached to the surface, not the editor, so a caller requesting focus selects the field without
 * starting to edit it.
 */
@Composable
fun LoginTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    icon: ImageVector,
    isPassword: Boolean = false,
    passwordVisible: Boolean = false,
    onTogglePasswordVisibility: (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions,
    isError: Boolean = false,
    textAlign: TextAlign = TextAlign.Start,
    editOnFocus: Boolean = false,
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    // The inner text field can only take focus while editing; until then a transparent surface holds D-pad focus
    var isEditing by remember { mutableStateOf(false) }
    // These track focus on the overlay surface, the eye button and the text field. Together with
    // isEditing, they decide whether the field is drawn highlighted.
    var isFocused by remember { mutableStateOf(false) }
    var isIconFocused by remember { mutableStateOf(false) }
    var isTextFieldFocused by remember { mutableStateOf(false) }
    val textFieldFocusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    // The error colour takes priority over highlighting for the border, the cursor, the
    // placeholder and both icons.
    val errorColor = Color(0xFFE57373)
    val highlighted = isFocused || isIconFocused || isTextFieldFocused || isEditing
    // The border width depends only on highlighting, and its colour prefers the error. For
    // example, a focused field in error gets a 2.5 dp red border, while an unfocused one gets a 1
    // dp red border.
    val borderColor = if (isError) {
        errorColor
    } else if (highlighted) {
        AccentColor.copy(alpha = 0.6f)
    } else {
        Color.White.copy(alpha = 0.1f)
    }

    // focusGroup makes the overlay surface and the eye button one group for D-pad focus search.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White.copy(alpha = if (highlighted) 0.12f else 0.05f))
            .border(if (highlighted) 2.5.dp else 1.dp, borderColor, RoundedCornerShape(10.dp))
            .focusGroup()
    ) {
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = if (isError) errorColor else if (highlighted) AccentColor else Color.White.copy(alpha = 0.4f)
            )
            Spacer(modifier = Modifier.width(16.dp))
            Box(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                contentAlignment = if (textAlign == TextAlign.Center) Alignment.Center else Alignment.CenterStart
            ) {
                // The canFocus lambda reads isEditing at the moment focus is requested. This lets
                // the click handler set isEditing and then focus the field in the same call.
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(textFieldFocusRequester)
                        .focusProperties { canFocus = isEditing }
                        .onFocusChanged {
                            // Losing focus in any way, such as a D-pad move or a dismissed editor,
                            // ends editing and hides the keyboard. That makes the overlay come
                            // back on the next recomposition.
                            isTextFieldFocused = it.isFocused
                            if (!it.isFocused) {
                                isEditing = false
                                keyboardController?.hide()
                            }
                        },
                    textStyle = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = MaterialTheme.typography.bodyMedium.fontFamily,
                        textAlign = textAlign
                    ),
                    keyboardOptions = keyboardOptions,
                    singleLine = true,
                    visualTransformation = if (isPassword && !passwordVisible) {
                        // Text is masked only for password fields while passwordVisible is false.
                        // Otherwise it shows as typed.
                        PasswordVisualTransformation()
                    } else {
                        VisualTransformation.None
                    },
                    cursorBrush = SolidColor(if (isError) errorColor else AccentColor),
                    decorationBox = { innerTextField ->
                        if (value.isEmpty()) {
                            Text(
                                text = label,
                                modifier = if (textAlign == TextAlign.Center) Modifier.fillMaxWidth() else Modifier,
                                color = if (isError) errorColor else Color.White.copy(alpha = 0.4f),
                                textAlign = textAlign,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                        innerTextField()
                    }
                )
                // The overlay exists only while not editing. It covers exactly the text area, so
                // the icon and eye button stay outside it.
                if (!isEditing) {
                    Surface(
                        onClick = {
                            isEditing = true
                            textFieldFocusRequester.requestFocus()
                            keyboardController?.show()
                        },
                        modifier = Modifier
                            .matchParentSize()
                            .focusRequester(focusRequester)
                            .onFocusChanged {
                                isFocused = it.isFocused
                                // With editOnFocus, simply landing on the field starts editing,
                                // with no click needed. The switch runs from a coroutine in this
                                // field's scope rather than inside the focus callback itself.
                                if (editOnFocus && it.isFocused) {
                                    scope.launch {
                                        isEditing = true
                                        textFieldFocusRequester.requestFocus()
                                        keyboardController?.show()
                                    }
                                }
                            },
                        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
                        colors = ClickableSurfaceDefaults.colors(
                            containerColor = Color.Transparent,
                            focusedContainerColor = Color.Transparent
                        )
                    ) {}
                }
            }
            // The eye button appears only for password fields. It sits outside the overlay, so it
            // can be focused while the field is not editing. A null toggle callback makes its
            // click do nothing.
            if (isPassword) {
                IconButton(
                    onClick = { onTogglePasswordVisibility?.invoke() },
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .onFocusChanged { isIconFocused = it.isFocused },
                    scale = IconButtonDefaults.scale(focusedScale = 1.15f),
                    colors = IconButtonDefaults.colors(
                        focusedContainerColor = AccentColor.copy(alpha = 0.25f),
                        focusedContentColor = AccentColor
                    )
                ) {
                    // The icon shows an open eye while the text is visible and a crossed eye while
                    // it is masked. Its tint prefers error, then its own focus, then dim white.
                    Icon(
                        imageVector = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = if (isError) {
                            errorColor
                        } else if (isIconFocused) {
                            AccentColor
                        } else {
                            Color.White.copy(alpha = 0.4f)
                        }
                    )
                }
            }
        }
    }
}

/**
 * The typed code is kept locally and reset each time this stage is entered. It is passed to
 * onVerify only through the verify button.
 */
@Composable
fun TvOtpView(email: String, code: Int, onVerify: (String) -> Unit, onBack: () -> Unit) {
    var otp by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    // After 300 ms, focus moves to the code field. Because that field uses editOnFocus, this opens
    // the number keyboard directly.
    LaunchedEffect(Unit) {
        delay(300)
        focusRequester.requestFocus()
    }
    Column(
        modifier = Modifier.width(540.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.verification_title),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineMedium
        )
        Text(
            text = stringResource(R.string.otp_sent_to, email),
            modifier = Modifier.padding(top = 8.dp),
            color = Color.White.copy(alpha = 0.5f),
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(48.dp))
        LoginTextField(
            value = otp,
            onValueChange = { otp = it },
            label = stringResource(R.string.email_verification_code),
            icon = Icons.Filled.Numbers,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
            textAlign = TextAlign.Center,
            editOnFocus = true,
            focusRequester = focusRequester
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The button is enabled only when the code has exactly five characters. The field itself
        // does not limit length, so four or six characters both leave it disabled.
        TvButton(
            text = stringResource(R.string.verify_and_continue),
            onClick = { onVerify(otp) },
            modifier = Modifier.fillMaxWidth(),
            enabled = otp.length == 5
        )
        Spacer(modifier = Modifier.height(16.dp))
        TvButton(
            text = stringResource(R.string.back_button),
            onClick = onBack,
            modifier = Modifier.fillMaxWidth(),
            containerColor = Color.White.copy(alpha = 0.05f)
        )
    }
}

/**
 * Both passwords are local and handed to onReset exactly as typed, with no check here. Apply is
 * disabled while isLoading is true, and Cancel always calls onBack.
 */
@Composable
fun ResetPasswordView(onReset: (String, String) -> Unit, onBack: () -> Unit, isLoading: Boolean) {
    var newPassword by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        delay(300)
        focusRequester.requestFocus()
    }

    Column(
        modifier = Modifier.width(540.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.reset_password_new),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineMedium
        )
        Spacer(modifier = Modifier.height(48.dp))
        // One flag drives both fields, so the eye on either one shows or hides both passwords
        // together.
        var showPassword by remember { mutableStateOf(false) }
        LoginTextField(
            value = newPassword,
            onValueChange = { newPassword = it },
            label = stringResource(R.string.reset_password_new),
            icon = Icons.Filled.Lock,
            isPassword = true,
            passwordVisible = showPassword,
            onTogglePasswordVisibility = { showPassword = !showPassword },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
            focusRequester = focusRequester
        )
        Spacer(modifier = Modifier.height(20.dp))
        LoginTextField(
            value = confirmPassword,
            onValueChange = { confirmPassword = it },
            label = stringResource(R.string.reset_password_confirm),
            icon = Icons.Filled.Lock,
            isPassword = true,
            passwordVisible = showPassword,
            onTogglePasswordVisibility = { showPassword = !showPassword },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done)
        )
        Spacer(modifier = Modifier.height(24.dp))
        TvButton(
            text = stringResource(R.string.apply),
            onClick = { onReset(newPassword, confirmPassword) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isLoading,
            loading = isLoading
        )
        Spacer(modifier = Modifier.height(16.dp))
        TvOutlinedButton(
            text = stringResource(R.string.cancel),
            onClick = onBack,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * The callbacks carry the outcome. onMessage receives the text, a flag that is true only for the
 * device-limit case, and the parsed device list. onSuccess is called only after the login data has
 * been stored.
 */
suspend fun loginDevice(
    context: Context,
    username: String,
    password: String,
    onLoading: (Boolean) -> Unit,
    onMessage: (String, Boolean, List<DeviceSummary>) -> Unit,
    onSuccess: () -> Unit
) {
    // Loading is switched on before any check. The finally block switches it off on every path,
    // including the early no-internet return, a thrown error and cancellation.
    onLoading(true)
    try {
        // With no full internet access, the call reports the no-internet message and returns
        // before the token is read or any request is made.
        if (!NetworkUtils.hasFullInternetAccess(context)) {
            onMessage(context.getString(R.string.no_internet_message), false, emptyList())
            return
        }

        // A missing or blank token, like a null API provider below, throws an exception that the
        // generic catch turns into the error_occurred message.
        val storedApiToken = TokenStore(context).getApiToken()
        if (storedApiToken.isNullOrBlank()) throw IllegalStateException(context.getString(R.string.error_occurred))

        val api: LoginApi = LoginApiProvider.provide(context)
            ?: throw IllegalStateException(context.getString(R.string.error_occurred))

        val device = DeviceInfoProvider(context).getDeviceInfo()
        // The RAM text is sent without any "MB" suffix in any letter case. For example, "2048 MB"
        // becomes "2048" and "2048mb" becomes "2048".
        val ram = device.ram.replace("MB", "", ignoreCase = true).trim()

        // The email is trimmed, but the password goes into pwdHash exactly as typed, with no
        // trimming or transformation here.
        val body = LoginDeviceRequest(
            login = LoginCredentials(emailAddress = username.trim(), pwdHash = password),
            device = DeviceInfoForLogin(
                deviceIdentifier = device.deviceIdentifier,
                deviceType = device.deviceType,
                deviceName = device.deviceName,
                deviceModel = device.model,
                deviceManufacturer = device.manufacturer,
                deviceCpu = device.cpu,
                deviceRam = ram,
                deviceResolution = device.resolution,
                osVersion = device.osVersion,
                deviceFingerprint = device.deviceFingerprint,
                appVersion = device.appVersionName,
                deviceLanguage = device.deviceLanguage,
                appLanguage = device.appLanguage,
                timeZone = device.timeZone
            )
        )

        // The header is built from the bearer_prefix string resource, formatted with the stored
        // API token.
        val authHeader = context.getString(R.string.bearer_prefix, storedApiToken)
        val res = api.loginDeviceUser(authHeader, body)

        // Success needs both the result "Success", in any case, and code 200. For example, code
        // 200 with result "Error" falls through to the generic failure message.
        if (res.result.equals("Success", true) && res.code == 200) {
            // The tokens, the password, the account's restrictions and this user as the only one
            // logged in are stored before onSuccess.
            withContext(Dispatchers.IO, StoreLoginDeviceTask(context, res, password, username))
            onSuccess()
            return
        }

        // 403 means the account's device limit is reached; the response carries the registered devices
        if (res.result.equals("Error", true) && res.code == 403) {
            // A null parse result fails the !! check, and any parse exception is caught right
            // here. Either way the device-limit message is still reported, just with an empty
            // device list.
            val list = try {
                Gson().fromJson<List<DeviceSummary>>(
                    res.device_list,
                    object : TypeToken<List<DeviceSummary>>() {}.type
                )!!
            } catch (e: Exception) {
                emptyList()
            }
            // A missing message becomes an empty string here, and true marks the device-limit
            // case.
            onMessage(res.message ?: "", true, list)
            return
        }

        // Any other result or code reports the server's message, or login_failed when the server
        // sends none.
        onMessage(res.message ?: context.getString(R.string.login_failed), false, emptyList())
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that the generic catch below does not swallow it. This catch
        // has to come first because CancellationException is itself an Exception.
        throw e
    } catch (e: Exception) {
        // Every other failure, including network and parsing errors, is reduced to the same
        // generic message, and the exception's details are dropped.
        onMessage(context.getString(R.string.error_occurred), false, emptyList())
    } finally {
        onLoading(false)
    }
}

/** Sets a Boolean state, in the form the reset-password handler writes. */
internal fun MutableState<Boolean>.setBooleanState(value: Boolean) {
    this.value = value
}

/**
 * This is the receiver-first form of the helper above: the Boolean writes itself into the given
 * state. For example, true.setBooleanValue(loadingState) sets loading to true.
 */
internal fun Boolean.setBooleanValue(state: MutableState<Boolean>) {
    state.value = this
}
