/*
 * Performs a remote sign-up, then an automatic device login, then stores the session locally and
 * restarts the app. The work runs as one linear sequence: connectivity, API token, register call,
 * login call, key-store and database writes, relaunch. An early return stops the run with a
 * snackbar or, in two cases, with none. Results reach the screen only through the callbacks:
 * isLoading brackets the whole run, offline reports the connectivity check, and signupFlag picks
 * the snackbar colour before each message. Email and password are read through lambdas at each
 * use, and any exception is caught and reported as a sign-up failure.
 */
package signup

import android.app.Activity
import android.content.Context
import app.playback.PlaybackAccess
import android.content.Intent
import androidx.compose.material3.SnackbarHostState
import com.selnetia.core_data.api.internal.authentication.TokenStore
import com.selnetia.core_data.api.internal.login.DeviceInfoForLogin
import com.selnetia.core_data.api.internal.login.LoginApiProvider
import com.selnetia.core_data.api.internal.login.LoginCredentials
import com.selnetia.core_data.api.internal.login.LoginDeviceRequest
import com.selnetia.core_data.api.internal.register.RegisterApiProvider
import com.selnetia.core_data.api.internal.register.RegisterRequest
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.User
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.preferences.SmartifyKeyStore
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.smartifyiptvplayer.R

class SignupSubmitCoroutine(
    private val context: Context,
    private val snackbarHost: SnackbarHostState,
    private val isLoading: (Boolean) -> Unit,
    private val offline: (Boolean) -> Unit,
    private val signupFlag: (Boolean) -> Unit,
    private val email: () -> String,
    private val password: () -> String
) {
    /**
     * The finally block clears loading on every exit, including the early returns and the catch
     * path.
     */
    suspend operator fun invoke() {
        try {
            isLoading(true)
            // Re-check connectivity
            val hasInternet = NetworkUtils.hasFullInternetAccess(context)
            // Reported before the early return, so an offline result also raises the screen's
            // no-internet overlay; this return posts no snackbar.
            offline(!hasInternet)
            if (!hasInternet) return
            signupFlag(true)

            isLoading(true)

            // Both API calls use a stored token sent as a Bearer header; without one, no request
            // is made.
            val tokenStore = TokenStore(context)
            val apiToken = tokenStore.getApiToken()
            if (apiToken.isNullOrBlank()) {
                signupFlag(false); snackbarHost.showSnackbar(context.getString(R.string.error_occurred)); return
            }

            // A null provider ends the run with the generic sign-up failure message.
            val registerApi = RegisterApiProvider.provide(context)
            if (registerApi == null) {
                signupFlag(false)
                snackbarHost.showSnackbar(context.getString(R.string.signup_failed))
                return
            }

            // 2) Get saved language (fallback to English)
            val savedLang = LanguagePreferenceManager.getSavedLanguage(context) ?: "en"

            // 3) Register the user (email/password + language)
            val registerRequest = RegisterRequest(
                emailAddress = email().trim(),
                pwdHash = password(),
                appLanguage = savedLang
            )
            // Email is trimmed; the password is sent as typed in the pwdHash field.
            val registerResp = registerApi.registerUser(basicAuth = "Bearer $apiToken", request = registerRequest)

            // The result text is compared case-insensitively. Any other result is a failure: code
            // 409 maps to the already-registered message and every other code to the
            // contact-support one.
            if (!registerResp.result.equals("Success", ignoreCase = true)) {
                if (registerResp.code == 409) { // conflict => email already registered
                    signupFlag(false)
                    snackbarHost.showSnackbar(context.getString(R.string.error_email_already_registered))
                } else {
                    signupFlag(false)
                    snackbarHost.showSnackbar(context.getString(R.string.error_contact_support))
                }
                return
            }

            signupFlag(true)
            // A Success result still needs code 200 to go on; for example, Success with 201 ends
            // here with no message, and finally clears loading.
            if (registerResp.code != 200) return

            // showSnackbar suspends until the message is dismissed, so device info and login start
            // only after the success snackbar goes away.
            snackbarHost.showSnackbar(context.getString(R.string.signup_success))

            // 4) Preparing device info
            val deviceInfo = DeviceInfoProvider(context).getDeviceInfo()

            // 5) Login with new credentials + device info
            val loginRequest = LoginDeviceRequest(
                login = LoginCredentials(emailAddress = email().trim(), pwdHash = password()),
                device = DeviceInfoForLogin(
                    deviceIdentifier = deviceInfo.deviceIdentifier,
                    deviceType = deviceInfo.deviceType,
                    deviceName = deviceInfo.deviceName,
                    deviceModel = deviceInfo.model,
                    deviceManufacturer = deviceInfo.manufacturer,
                    deviceCpu = deviceInfo.cpu,           // note key name
                    deviceRam = deviceInfo.ram.replace("MB", "").trim(),
                    deviceResolution = deviceInfo.resolution,
                    osVersion = deviceInfo.osVersion,
                    deviceFingerprint = deviceInfo.deviceFingerprint,
                    appVersion = deviceInfo.appVersionName,
                    deviceLanguage = deviceInfo.deviceLanguage,
                    appLanguage = deviceInfo.appLanguage,
                    timeZone = deviceInfo.timeZone
                )
            )
            // Above, RAM loses its MB suffix and is trimmed, so "3712 MB" becomes "3712". A null
            // provider gives a null response, which falls through to the login-failed message.
            val loginApi = LoginApiProvider.provide(context)
            val loginResp = loginApi?.loginDeviceUser(authorization = "Bearer $apiToken", request = loginRequest)

            // Login must report both Success and code 200; a null response or anything else shows
            // the login-failed message, with the account registered but nothing stored locally.
            if (loginResp != null && loginResp.result.equals("Success", ignoreCase = true) && loginResp.code == 200) {
                // 6) Persist user auth data
                val store = SmartifyKeyStore(context)
                // The refresh token is stored only when present; the password is saved as entered,
                // and the response's restrictions go to PlaybackAccess.
                loginResp.refresh_token?.let { store.saveRefreshToken(it) }
                store.saveUserPassword(password())
                PlaybackAccess.save(context, loginResp.restrictions)

                val dao = UserDao(context)
                // Looked up by trimmed email before the logout pass, so an existing row is updated
                // rather than a second one inserted.
                val existing = dao.getUserByEmail(email().trim())

                // mark all users logged out
                dao.getAllUsers().forEach { dao.updateUserLoginStatus(it.id!!, false) }

                // Every stored user was just set to logged out, which leaves this one as the only
                // logged-in row; a null id during that pass throws and lands in the catch.
                if (existing != null) {
                    // copy keeps the row's other fields; a missing device_token is stored as an
                    // empty string, as in the insert below.
                    val updated = existing.copy(
                        isLoggedIn = true,
                        loginToken = loginResp.device_token ?: ""
                    )
                    dao.updateUser(updated)
                } else {
                    val inserted = User(
                        email = email().trim(),
                        loginToken = loginResp.device_token ?: "",
                        isLoggedIn = true
                    )
                    dao.insertUser(inserted)
                }

                // 7) Relaunch app
                val pm = context.packageManager
                // The package's launch intent with NEW_TASK and CLEAR_TASK starts a fresh task in
                // place of the current one; if the intent is null, no restart happens.
                val intent = pm.getLaunchIntentForPackage(context.packageName)
                intent?.apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    context.startActivity(this)
                    if (context is Activity) {
                        // finishAffinity needs an Activity; with any other Context, only the new
                        // task is started.
                        context.finishAffinity()
                    }
                }
            } else {
                snackbarHost.showSnackbar(context.getString(R.string.login_failed))
            }
        } catch (e: Exception) {
            // Any exception in the sequence, network or database, is printed and shown as a
            // sign-up failure in error colours, even when the register call had already succeeded.
            e.printStackTrace()
            signupFlag(false)
            snackbarHost.showSnackbar(context.getString(R.string.signup_failed))
        } finally {
            isLoading(false)
        }
    }
}
