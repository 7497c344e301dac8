/*
 * Renders the account-creation form and checks its input locally before passing a valid submission
 * to SignupSubmitCoroutine. Email, password, confirmation, the visibility toggles, loading and the
 * snackbar colour flag live in remembered Compose state. The submit object gets setter and getter
 * lambdas instead of values, so it writes back into this state and reads the fields as they stand
 * when it runs. A looping effect polls connectivity every five seconds into the offline flag that
 * drives the no-internet overlay, and the submit path writes the same flag. Every message, local
 * or remote, goes through one snackbar host whose colours follow isConnected.
 */
package signup

import android.app.Activity
import android.util.Patterns
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.smartifyiptvplayer.R
import components.NoInternetDialog as NoInternetOverlay
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.ui.components.BlockingActionBarrier as LoadingOverlay
import app.ui.BackgroundColor
import app.ui.AccentColor as BrandColor
import app.ui.TextPrimary as ButtonTextColor
import app.ui.ErrorColor as ErrorSnackbarColor
import app.ui.TextPrimary as ErrorSnackbarTextColor
import app.ui.TextPrimary as PrimaryTextColor
import app.ui.SuccessColor as SuccessSnackbarColor
import app.ui.TextPrimary as SuccessSnackbarTextColor

@Composable
fun SignupScreen() {
    // Used for strings, the connectivity checks and the back button's finish(), and passed on to
    // the snackbar helpers and the submit object.
    val context = LocalContext.current
    // Remembered so the same host survives recomposition; the snackbar helpers and the submit
    // object all post into it, and SnackbarHost below draws it.
    val snackbarHost = remember { SnackbarHostState() }
    // Coroutines launched from the button run in this scope and are cancelled when the screen
    // leaves composition.
    val scope = rememberCoroutineScope()

    // Only used to mirror the back arrow, which is rotated 180 degrees in right-to-left layouts.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

    // Kept as a MutableState object rather than a delegated var, so both the polling loop and the
    // offline lambda given to the submit object can write the same flag.
    val offline = remember { mutableStateOf(false) }
    // The overlay follows only this flag, so it shows whatever the last poll or submit check
    // wrote.
    NoInternetOverlay(offline.value)

    // Poll network connectivity
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the loop starts once per entry into composition and ends when the
        // effect is cancelled and isActive turns false.
        while (isActive) {
            // A check that throws is printed and leaves offline unchanged; the loop still waits
            // and retries.
            try {
                val hasInternet = NetworkUtils.hasFullInternetAccess(context)
                // Writes only when the flag disagrees with the check: with offline false and
                // hasInternet false the two are equal, so offline becomes true; with offline false
                // and hasInternet true nothing is written.
                if (offline.value == hasInternet) offline.value = !hasInternet
            } catch (e: Exception) { e.printStackTrace() }
            // Five-second interval between checks; delay is also where cancellation takes effect.
            delay(5000)
        }
    }

    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    // Read only by SnackbarHost below to pick success (true) or error (false) colours; each
    // validation branch sets it false and the submit object sets it through signupFlag.
    var isConnected by remember { mutableStateOf(true) }
    var passwordVisible by remember { mutableStateOf(false) }
    var confirmPasswordVisible by remember { mutableStateOf(false) }
    // True while a submission runs; it disables the button, shows the spinner inside it and is
    // passed to LoadingOverlay. Only the submit object changes it.
    var isLoading by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundColor)
    ) {
        // The two padding calls stack, giving 48.dp at the top (24 + 24) and 24.dp at the bottom,
        // with 40.dp on each side.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 40.dp, vertical = 24.dp)
                .padding(top = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Back button at top
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // Clicking finishes the host Activity; the cast requires LocalContext to be an
                // Activity and throws ClassCastException otherwise.
                Row(
                    modifier = Modifier.clickable { (context as Activity).finish() },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = "Back",
                        modifier = Modifier.rotate(if (isRtl) 180f else 0f),
                        tint = PrimaryTextColor
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = stringResource(R.string.back_button),
                        color = PrimaryTextColor,
                        fontSize = 14.sp
                    )
                }
            }

            // Logo/Brand
            Image(
                painter = painterResource(R.drawable.smartify_logo),
                contentDescription = null,
                modifier = Modifier.size(125.dp)
            )

            // A fixed literal rather than a string resource, so it does not change with the app
            // language.
            Text(
                text = "SMARTIFY",
                color = BrandColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.ExtraBold
            )

            // Title
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.signup_title),
                color = PrimaryTextColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.ExtraBold
            )

            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.signup_welcome),
                color = PrimaryTextColor,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )

            // The email field below keeps the raw text; trimming happens only in the format check
            // and in the submit object.
            Spacer(modifier = Modifier.height(32.dp))

            // Email Field
            OutlinedTextField(
                value = email,
                onValueChange = { email = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.signup_email)) },
                singleLine = true,
                shape = MaterialTheme.shapes.extraSmall
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Password Field
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.signup_password)) },
                trailingIcon = {
                    IconButton(onClick = { passwordVisible = !passwordVisible }) {
                        // Shows Visibility while the text is plain and VisibilityOff while it is
                        // masked; tapping flips passwordVisible, and visualTransformation below
                        // follows it.
                        Icon(
                            imageVector = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                            contentDescription = null
                        )
                    }
                },
                visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                singleLine = true,
                shape = MaterialTheme.shapes.extraSmall
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Confirm Password Field
            OutlinedTextField(
                value = confirmPassword,
                onValueChange = { confirmPassword = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.signup_confirm_password)) },
                trailingIcon = {
                    IconButton(onClick = { confirmPasswordVisible = !confirmPasswordVisible }) {
                        // This toggle is separate from the password field's, so either field can
                        // be revealed on its own.
                        Icon(
                            imageVector = if (confirmPasswordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                            contentDescription = null
                        )
                    }
                },
                visualTransformation = if (confirmPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                singleLine = true,
                shape = MaterialTheme.shapes.extraSmall
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Signup Button
            Button(
                onClick = {
                    when {
                        email.isBlank() -> {
                            // Each failing branch sets the colour flag false before launching, so
                            // its snackbar is drawn with the error colours.
                            isConnected = false
                            // Launched because showSnackbar suspends; a new helper is built on
                            // every click.
                            scope.launch { EmailRequiredSnackbar(snackbarHost, context).invoke() }
                        }
                        !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches() -> {
                            isConnected = false
                            scope.launch { EmailInvalidSnackbar(snackbarHost, context).invoke() }
                        }
                        // isEmpty, not isBlank: a password made only of spaces passes here and is
                        // left to the mismatch and length checks.
                        password.isEmpty() -> {
                            isConnected = false
                            scope.launch { PasswordRequiredSnackbar(snackbarHost, context).invoke() }
                        }
                        // Exact, case-sensitive comparison with no trimming.
                        password != confirmPassword -> {
                            isConnected = false
                            scope.launch { PasswordMismatchSnackbar(snackbarHost, context).invoke() }
                        }
                        // Counted as typed: "abcde" (5) is refused, "abcdef" (6) passes.
                        password.length < 6 -> {
                            isConnected = false
                            scope.launch { PasswordTooShortSnackbar(snackbarHost, context).invoke() }
                        }
                        else -> scope.launch {
                            // Reached only when every check passes. The lambdas let the submit
                            // object set loading, offline and the colour flag in this composable's
                            // state, and read email and password when it uses them rather than
                            // when it is built.
                            SignupSubmitCoroutine(
                                context = context,
                                snackbarHost = snackbarHost,
                                isLoading = { value -> isLoading = value },
                                offline = { value -> offline.value = value },
                                signupFlag = { value -> isConnected = value },
                                email = { email },
                                password = { password }
                            ).invoke()
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                enabled = !isLoading,
                shape = MaterialTheme.shapes.extraSmall
            ) {
                // The spinner is drawn beside the label while loading; the button is disabled at
                // the same time, so a second click cannot start another submission.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = ButtonTextColor,
                        strokeWidth = 2.dp
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
                Text(
                    text = stringResource(R.string.signup_button),
                    color = ButtonTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            Spacer(modifier = Modifier.height(100.dp))
        }

        // Snackbar colored by the outcome of the last action
        SnackbarHost(
            hostState = snackbarHost,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .statusBarsPadding()
                .padding(top = 24.dp)
        ) { snackbarData ->
            val containerColor = if (isConnected) SuccessSnackbarColor else ErrorSnackbarColor
            // Both colours are read from isConnected when the snackbar is drawn, so they reflect
            // the flag's value at that moment.
            val textColor = if (isConnected) SuccessSnackbarTextColor else ErrorSnackbarTextColor
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = containerColor
            ) {
                // Only the message text is drawn; no action label or dismiss control is rendered.
                Text(
                    text = snackbarData.visuals.message,
                    color = textColor,
                    modifier = Modifier.padding(16.dp)
                )
            }
        }
    }

    // Loading overlay
    LoadingOverlay(isLoading, null)
}
