/*
 * Registers a new account and reports the outcome through the caller's Compose states and snackbar
 * host. The flow first checks connectivity. It then needs both a register API and a non-blank
 * stored token, and sends the trimmed email, the password and the saved language. On a "Success"
 * result it signs in with the same credentials. isSuccess is always written before a snackbar is
 * shown, so the host can pick its colour, and isLoading stays true until the whole flow ends,
 * snackbar waits included.
 */
package app.signup

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.api.internal.authentication.TokenStore
import com.selnetia.core_data.api.internal.register.RegisterApiProvider
import com.selnetia.core_data.api.internal.register.RegisterRequest
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.smartifyiptvplayer.R

suspend fun SignupRegistration(
    context: Context,
    snackbarHostState: SnackbarHostState,
    isLoading: MutableState<Boolean>,
    isSuccess: MutableState<Boolean>,
    email: MutableState<String>,
    password: MutableState<String>
) {
    isLoading.setBooleanValue(true)
    try {
        if (!NetworkUtils.hasFullInternetAccess(context)) {
            isSuccess.setBooleanFlag(false)
            // showSnackbar suspends until the snackbar is dismissed, so each early return keeps
            // the loading flag set for as long as the message is showing.
            snackbarHostState.showSnackbar(context.getString(R.string.no_internet_message))
            return
        }

        isLoading.setBooleanValue(true)
        val tokenStore = TokenStore(context)
        val apiToken = tokenStore.getApiToken()

        val registerApi = RegisterApiProvider.provide(context)
        if (registerApi == null || apiToken.isNullOrBlank()) {
            isSuccess.setBooleanFlag(false)
            snackbarHostState.showSnackbar(context.getString(R.string.error_occurred))
            return
        }

        // Falls back to "en" only when no language was saved.
        val language = LanguagePreferenceManager.getSavedLanguage(context) ?: "en"
        val response = registerApi.registerUser(
            basicAuth = "Bearer $apiToken",
            request = RegisterRequest(
                emailAddress = email.value.trim(),
                pwdHash = password.value,
                appLanguage = language
            )
        )

        if (response.result == "Success") {
            isSuccess.setBooleanFlag(true)
            // Login starts only after this success snackbar is dismissed, and an exception from it
            // reaches the catch below and flips isSuccess back to false.
            snackbarHostState.showSnackbar(context.getString(R.string.signup_success))

            // Sign in right away with the credentials that were just registered
            loginDevice(context, email.value, password.value, apiToken)

        } else {
            when (response.code) {
                409 -> {
                    isSuccess.setBooleanFlag(false)
                    snackbarHostState.showSnackbar(
                        context.getString(R.string.error_email_already_registered)
                    )
                }
                else -> {
                    // Other failure codes show the server's message, or a contact-support text
                    // when that message is null.
                    isSuccess.setBooleanFlag(false)
                    snackbarHostState.showSnackbar(
                        response.message ?: context.getString(R.string.error_contact_support))
                }

            }
        }
    } catch (e: Exception) {
        isSuccess.setBooleanFlag(false)
        snackbarHostState.showSnackbar(context.getString(R.string.signup_failed))
    } finally {
        isLoading.setBooleanValue(false)
    }
}

/** Sets a Boolean state, in the two forms the sign-up handlers write. */
internal fun MutableState<Boolean>.setBooleanValue(value: Boolean) {
    this.value = value
}

internal fun MutableState<Boolean>.setBooleanFlag(value: Boolean) {
    this.value = value
}
