/*
 * Draws the welcome screen: a language icon, logo, title, welcome text, and login and sign-up
 * buttons. A loop polls full internet access every 10 seconds and drives a no-internet dialog.
 * Sign-up runs its own connectivity check before calling onRegisterClick, while login does not.
 * The language icon either calls onLanguageClick or opens the built-in language dialog, whose
 * choice is applied by LanguageChangeAction.
 */
package actions

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Language
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.smartifyiptvplayer.R
import components.NoInternetDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.flow.showLanguageDialog as LanguageSelectorScreen
import app.ui.TextPrimary as ButtonTextColor
import app.ui.AccentColor as PrimaryColor
import app.ui.SecondaryColor
import app.ui.TextPrimary as TextColor

/**
 * A non-null onLanguageClick replaces the built-in language dialog entirely.
 */
@Composable
fun WelcomeScreen(
    onLoginClick: () -> Unit,
    onRegisterClick: () -> Unit,
    onLanguageClick: (() -> Unit)? = null
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Also handed to LanguageChangeAction, which sets it false once a language is applied.
    val showLang = remember { mutableStateOf(false) }
    // Written by both the polling loop and the sign-up click, and read by NoInternetDialog.
    val noInternet = remember { mutableStateOf(false) }

    NoInternetDialog(noInternet.value)

    // Re-check connectivity every 10 seconds while the effect is active
    LaunchedEffect(context) {
        // Keyed on context, so the loop is cancelled when the screen leaves composition and
        // restarts if the context changes.
        while (isActive) {
            try {
                val hasInternet = NetworkUtils.hasFullInternetAccess(context)
                // Writes only when the flag differs: for example, hasInternet=false with
                // noInternet=false sets it true.
                if (noInternet.value != !hasInternet) {
                    noInternet.value = !hasInternet
                }
            } catch (e: Exception) {
                // A failed check leaves noInternet as it was, and the loop still waits and
                // retries.
                e.printStackTrace()
            }
            // The first check runs at once, and later checks follow every 10,000 ms.
            delay(10_000)
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Icon(
            imageVector = Icons.Default.Language,
            contentDescription = "Change Language",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp)
                .size(38.dp)
                .clickable { onLanguageClick?.invoke() ?: run { showLang.value = true } },
            tint = TextColor
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 32.dp)
                .padding(top = 64.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.smartify_logo),
                contentDescription = "App Logo",
                modifier = Modifier
                    .size(125.dp)
                    .align(Alignment.CenterHorizontally)
            )
            Text(
                text = "SMARTIFY",
                color = PrimaryColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(80.dp))
            Text(
                text = stringResource(R.string.welcome_message),
                color = TextColor,
                fontSize = 16.sp,
                lineHeight = 22.sp
            )
            Spacer(modifier = Modifier.height(40.dp))

            Button(
                onClick = onLoginClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape = MaterialTheme.shapes.extraSmall,
                colors = ButtonDefaults.buttonColors(
                    containerColor = PrimaryColor,
                    contentColor = ButtonTextColor
                ),
                content = WelcomeButtons.loginButton
            )
            Spacer(modifier = Modifier.height(16.dp))
            Button(
                onClick = {
                    // Registration only proceeds when the device is online
                    coroutineScope.launch {
                        // Checks again rather than trusting noInternet, which may be up to 10
                        // seconds old; an offline result also raises the dialog.
                        val hasInternet = NetworkUtils.hasFullInternetAccess(context)
                        noInternet.value = !hasInternet
                        if (hasInternet) {
                            onRegisterClick()
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape = MaterialTheme.shapes.extraSmall,
                colors = ButtonDefaults.buttonColors(
                    containerColor = SecondaryColor,
                    contentColor = ButtonTextColor
                ),
                content = WelcomeButtons.signupButton
            )
        }

        // Only reachable without onLanguageClick. Dismissing clears showLang, and selecting a
        // language goes to LanguageChangeAction.
        if (showLang.value) {
            LanguageSelectorScreen(
                onDismiss = { showLang.value = false },
                onLanguageSelected = LanguageChangeAction(context, showLang)
            )
        }
    }
}
