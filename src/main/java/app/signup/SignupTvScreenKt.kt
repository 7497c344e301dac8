/*
 * Shows a two-panel TV sign-up screen and, once an account is registered, logs this device into it
 * and relaunches the app. SignupTvScreen keeps the form text, the loading flag and the snackbar
 * colour flag in remembered MutableState holders. It passes the holders themselves, not their
 * values, to SignupSubmitAction, so that action can read the input and set the flags that the
 * button, progress dialog and snackbar read on recomposition. loginDevice is a separate suspend
 * function that needs an access token. It sends the device details with the credentials and, on a
 * success response, writes secure preferences, playback restrictions and local user rows before
 * starting the launch activity, so all stored state is written before the restart.
 */
package app.signup

import android.app.Activity
import android.content.Context
import app.playback.PlaybackAccess
import android.content.Intent

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.LabeledTextField as TvTextField
import app.ui.TextButton as ComposeButton
import app.ui.buildTypography
import app.ui.components.BlockingProgressDialog

import com.selnetia.core_data.api.internal.login.DeviceInfoForLogin
import com.selnetia.core_data.api.internal.login.LoginApiProvider
import com.selnetia.core_data.api.internal.login.LoginCredentials
import com.selnetia.core_data.api.internal.login.LoginDeviceRequest
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.User
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.preferences.SmartifyKeyStore
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.smartifyiptvplayer.R

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun SignupTvScreen(
    onBackClick: () -> Unit
) {
    // The composition's context is read once here and used both for the language lookup and by
    // SignupSubmitAction.
    val context = LocalContext.current
    // Coroutines launched in this scope are cancelled when the screen leaves composition;
    // loginDevice rethrows CancellationException so that such a cancellation still ends the
    // coroutine instead of being swallowed.
    val coroutineScope = rememberCoroutineScope()

    // ─── STATE ────────────────────────────────────────────────────────────────
    val snackbarHostState = remember { SnackbarHostState() }

    // The layout direction is the key of the language lookup below, so only a direction change
    // recomputes it.
    val layoutDirection = LocalLayoutDirection.current
    // Resolve the effective app language (prefer saved pref, fallback by RTL)
    val resolvedLanguage = remember(layoutDirection) {
        // A saved language always wins; with none saved, a right-to-left layout gives "fa" and a
        // left-to-right layout gives "en". The preference is read once per key, so a newly saved
        // language is not seen here until the direction changes or the screen is composed again.
        LanguagePreferenceManager.getSavedLanguage(context)
            ?: if (layoutDirection == LayoutDirection.Rtl) "fa" else "en"
    }

    // Each text state is kept as a holder so the same object can be handed to SignupSubmitAction,
    // while the delegate gives the fields plain read and write access to that same state.
    val emailState = remember { mutableStateOf("") }
    var email by emailState
    val passwordState = remember { mutableStateOf("") }
    var password by passwordState
    val confirmPasswordState = remember { mutableStateOf("") }
    var confirmPassword by confirmPasswordState
    // The two visibility flags are used only by their own field's toggle and never leave this
    // composable.
    var passwordVisible by remember { mutableStateOf(false) }
    var confirmPasswordVisible by remember { mutableStateOf(false) }
    // The screen only reads this flag; the holder is passed to SignupSubmitAction, which is the
    // only place given write access to it.
    val isLoadingState = remember { mutableStateOf(false) }
    val isLoading by isLoadingState
    // This picks the snackbar colour: true uses the theme's primary colour, false its error
    // colour; the sign-up checks and SignupRegistration set it before each message.
    val success = remember { mutableStateOf(false) }
    // The requester is attached only to the e-mail field, so that is the field the start-up effect
    // focuses.
    val focusRequester = remember { FocusRequester() }
    // The remembered scroll state lets the form panel scroll when the fields and buttons are
    // taller than the screen, and it keeps the position across recompositions.
    val scrollState = rememberScrollState()

    // Give the email field focus shortly after the screen appears
    LaunchedEffect(Unit) {
        // Keyed on Unit, this effect runs once each time the screen enters composition. The 300 ms
        // wait gives the e-mail field time to be composed and attached before focus is requested.
        delay(300)
        focusRequester.requestFocus()
    }

    // The typography is built from the resolved language, so every text style used below follows
    // the "fa" or "en" choice.
    MaterialTheme(
        typography = buildTypography(resolvedLanguage)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF0F1115))
        ) {
            // Both columns take weight 1f, so the branding panel and the form panel each get half
            // the screen width.
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Branding panel
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .padding(start = 64.dp, end = 32.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The logo has a fixed 400 dp width, and its height follows the image.
                    Image(
                        painter = painterResource(id = R.drawable.smartify_logo_text),
                        contentDescription = "Smartify",
                        modifier = Modifier
                            .width(400.dp)
                            .wrapContentHeight()
                    )

                    Spacer(modifier = Modifier.height(48.dp))

                    Text(
                        text = stringResource(R.string.signup_title),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineLarge
                    )
                    // The subtitle is white at half opacity, so it reads as secondary to the title
                    // above it.
                    Text(
                        text = stringResource(R.string.signup_welcome),
                        modifier = Modifier.padding(top = 16.dp),
                        color = Color.White.copy(alpha = 0.5f),
                        textAlign = TextAlign.Center,
                        lineHeight = 32.sp,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }

                // Form panel
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(Color.White.copy(alpha = 0.02f))
                        .verticalScroll(scrollState)
                        .padding(horizontal = 64.dp, vertical = 48.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // EMAIL FIELD
                    TvTextField(
                        value = email,
                        onValueChange = { email = it },
                        label = stringResource(R.string.signup_email_hint),
                        icon = Icons.Default.Email,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Next
                        ),
                        focusRequester = focusRequester
                    )

                    // 20 dp separates the input fields, while 48 dp is used around the button
                    // group.
                    Spacer(modifier = Modifier.height(20.dp))

                    // PASSWORD FIELD
                    TvTextField(
                        value = password,
                        onValueChange = { password = it },
                        label = stringResource(R.string.signup_password),
                        icon = Icons.Default.Lock,
                        isPassword = true,
                        passwordVisible = passwordVisible,
                        onTogglePasswordVisibility = {
                            passwordVisible = !passwordVisible
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Next
                        )
                    )

                    Spacer(modifier = Modifier.height(20.dp))

                    // CONFIRM PASSWORD FIELD
                    TvTextField(
                        value = confirmPassword,
                        onValueChange = { confirmPassword = it },
                        label = stringResource(R.string.signup_confirm_password_hint),
                        icon = Icons.Default.Lock,
                        isPassword = true,
                        passwordVisible = confirmPasswordVisible,
                        onTogglePasswordVisibility = {
                            confirmPasswordVisible = !confirmPasswordVisible
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Done
                        )
                    )

                    // The larger gap sets the two buttons apart from the fields.
                    Spacer(modifier = Modifier.height(48.dp))

                    // The button is disabled while a request runs, so repeated presses cannot
                    // start parallel signups.
                    // The fields are checked in order (e-mail, passwords, their match, length)
                    // before SignupRegistration registers the account and logs this device in.
                    ComposeButton(
                        stringResource(R.string.signup_button), SignupSubmitAction(
                            snackbarHostState, context, isLoadingState, emailState, success,
                            passwordState, confirmPasswordState, coroutineScope
                        ), modifier = Modifier.fillMaxWidth(),
                        enabled = !isLoading,
                        loading = isLoading
                    )

                    // A smaller gap keeps the sign-up and back buttons visually paired.
                    Spacer(modifier = Modifier.height(16.dp))

                    // Unlike the sign-up button, the back button takes no enabled or loading
                    // argument from this screen, so it receives the same arguments while a request
                    // is running.
                    ComposeButton(
                        stringResource(R.string.back_button), onBackClick,
                        modifier = Modifier.fillMaxWidth(),
                        containerColor = Color.White.copy(alpha = 0.05f)
                    )
                }
            }
            // The host is declared after the Row inside the Box, so snackbars draw above both
            // panels, anchored at the top centre below the status bar.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .padding(top = 24.dp)
            ) { data ->
                Snackbar(
                    snackbarData = data,
                    containerColor = if (success.value) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
                    contentColor = Color.White,
                    shape = RoundedCornerShape(14.dp),
                    modifier = Modifier.padding(horizontal = 24.dp)
                )
            }
        }
    }
    // The dialog sits outside the themed Box and follows the same isLoading flag as the sign-up
    // button, so it appears and disappears together with the button's loading state.
    BlockingProgressDialog(
        enabled = isLoading,
        message = ""
    )
}

/**
 * This registers this device with the account using the new access token. On success it stores the
 * tokens, makes this email the only logged-in user, and restarts the app. Cancellation is passed on;
 * any other exception is printed and swallowed, so callers never see that failure.
 */
suspend fun loginDevice(
    context: Context,
    email: String,
    password: String,
    accessToken: String
) {
    try {
        // DeviceInfoProvider is created from the given context, so this call needs a context that
        // can provide device details.
        val deviceInfo = DeviceInfoProvider(context).getDeviceInfo()
        val loginRequest = LoginDeviceRequest(
            login = LoginCredentials(
                emailAddress = email.trim(),
                pwdHash = password
            ),
            device = DeviceInfoForLogin(
                deviceIdentifier = deviceInfo.deviceIdentifier,
                deviceType = deviceInfo.deviceType,
                deviceName = deviceInfo.deviceName,
                deviceModel = deviceInfo.model,
                deviceManufacturer = deviceInfo.manufacturer,
                deviceCpu = deviceInfo.cpu,
                deviceRam = deviceInfo.ram.replace("MB", "", ignoreCase = true).trim(),
                deviceResolution = deviceInfo.resolution,
                osVersion = deviceInfo.osVersion,
                deviceFingerprint = deviceInfo.deviceFingerprint,
                appVersion = deviceInfo.appVersionName,
                deviceLanguage = deviceInfo.deviceLanguage,
                appLanguage = deviceInfo.appLanguage,
                timeZone = deviceInfo.timeZone
            )
        )

        // A null provider result makes the safe call yield a null response, which skips the
        // success branch, so the function returns without storing anything.
        val apiService = LoginApiProvider.provide(context)
        val response = apiService?.loginDeviceUser(
            authorization = "Bearer $accessToken",
            request = loginRequest
        )

        // All three checks must pass. The result text is compared ignoring case, so "SUCCESS" also
        // qualifies, and the code must be exactly 200.
        if (response != null && response.result.equals("Success", ignoreCase = true) && response.code == 200) {
            val securePrefs = SmartifyKeyStore(context)
            // A null refresh token skips the save call, while the password and restrictions below
            // are saved either way.
            response.refresh_token?.let { refresh ->
                securePrefs.saveRefreshToken(refresh)
            }
            securePrefs.saveUserPassword(password)
            PlaybackAccess.save(context, response.restrictions)
            val userDao = UserDao(context)
            // Every stored user is first marked logged out, so the row for this e-mail is the only
            // one this code leaves logged in.
            val allUsers = userDao.getAllUsers()
            allUsers.forEach { user ->
                userDao.updateUserLoginStatus(user.id!!, false)
            }
            val existingUser =
                userDao.getUserByEmail(email.trim())
            // An existing row is copied, so its other fields are kept and only the token and login
            // flag change. A missing device token is stored as an empty string in both the update
            // and the insert.
            if (existingUser != null) {
                userDao.updateUser(
                    existingUser.copy(
                        loginToken = response.device_token ?: "",
                        isLoggedIn = true
                    )
                )
            } else {
                userDao.insertUser(
                    User(
                        email = email.trim(),
                        loginToken = response.device_token ?: "",
                        isLoggedIn = true
                    )
                )
            }

            // Restart the app from its launch activity in a fresh task
            val intent = context.packageManager
                .getLaunchIntentForPackage(context.packageName)
            // With no launch intent nothing is restarted, but the tokens and user rows written
            // above stay saved.
            if (intent != null) {
                // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TASK removes
                // the task's existing activities, so the app starts fresh with the new login.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(intent)

                // Only call finishAffinity if context is Activity
                if (context is Activity) {
                    // When the context is an Activity, finishAffinity also closes this activity
                    // and those below it with the same affinity in the task, so the old screens do
                    // not stay open behind the relaunched app.
                    context.finishAffinity()
                }
            }
        }

    } catch (e: CancellationException) {
        // Rethrowing keeps cancellation of the calling coroutine working.
        throw e
    } catch (e: Exception) {
        // An exception partway through the success branch leaves earlier writes in place; for
        // example, the tokens may already be saved when a database call throws.
        e.printStackTrace()

    }
}
