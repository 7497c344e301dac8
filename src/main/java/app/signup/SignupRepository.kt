package app.signup

import android.content.Context
import com.selnetia.core_data.api.internal.authentication.TokenStore
import com.selnetia.core_data.api.internal.register.RegisterApiProvider
import com.selnetia.core_data.api.internal.register.RegisterRequest
import com.selnetia.core_data.preferences.LanguagePreferenceManager

/** The TV sign-up form's fields; the two passwords are sent as typed. */
data class SignupRequest(val email: String, val password: String, val confirm_password: String)

/** The backend's answer to a sign-up, with the API token the device login then sends. */
data class SignupResponse(val code: Int, val message: String, val access_token: String?)

/** Registers an account from the TV sign-up form through the backend's register endpoint. */
object SignupRepository {
    /** Null when the app holds no API token or no API client, as the phone sign-up stops then. */
    suspend fun signupTvDevice(context: Context, user: SignupRequest): SignupResponse? {
        val apiToken = TokenStore(context).getApiToken()?.takeIf { it.isNotBlank() } ?: return null
        val api = RegisterApiProvider.provide(context) ?: return null
        val language = LanguagePreferenceManager.getSavedLanguage(context) ?: "en"
        val response = api.registerUser(
            basicAuth = "Bearer $apiToken",
            request = RegisterRequest(emailAddress = user.email, pwdHash = user.password, appLanguage = language)
        )
        // A 200 counts only with a Success result, as in the phone sign-up.
        val code = if (response.result.equals("Success", ignoreCase = true)) response.code else response.code.takeIf { it != 200 } ?: 400
        return SignupResponse(code, response.message, apiToken)
    }
}
