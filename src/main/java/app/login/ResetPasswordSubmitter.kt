/*
 * Runs one password-reset submission and then tries to sign the user in with the new password,
 * reporting each outcome through the Compose state holders it was given. run first checks
 * connectivity, then checks the trimmed passwords, then calls the reset endpoint. After a
 * successful reset it needs a stored API token to call the device login. A successful login saves
 * the refresh token, password and playback restrictions and makes this email the only active user
 * in the local database. A 403 with a device list instead hands those devices to the screen's
 * device-limit overlay. Most login-stage failures still report the reset as successful and go
 * back.
 */
package app.login

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.playback.PlaybackAccess
import com.selnetia.core_data.api.internal.authentication.TokenStore
import com.selnetia.core_data.api.internal.login.DeviceInfoForLogin
import com.selnetia.core_data.api.internal.login.DeviceSummary
import com.selnetia.core_data.api.internal.login.ForgotPasswordResetRequest
import com.selnetia.core_data.api.internal.login.LoginApiProvider
import com.selnetia.core_data.api.internal.login.LoginCredentials
import com.selnetia.core_data.api.internal.login.LoginDeviceRequest
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.User
import com.selnetia.core_data.preferences.SmartifyKeyStore
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every MutableState argument is owned by the calling screen. Writing to one recomposes that
 * screen, so this class acts as the screen's controller for a single submission.
 */
class ResetPasswordSubmitter(
    private val context: Context,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val email: String,
    private val resetToken: String,
    private val onBack: () -> Unit,
    private val onResetSuccess: () -> Unit,
    private val showConfirmDialog: MutableState<Boolean>,
    private val showNoInternet: MutableState<Boolean>,
    private val newPassword: MutableState<String>,
    private val confirmNewPassword: MutableState<String>,
    private val isResetLoading: MutableState<Boolean>,
    private val currentDevices: MutableState<List<DeviceSummary>>,
    private val showDeviceLimit: MutableState<Boolean>
) {
    /**
     * Execute the actual reset + auto login logic.
     */
    suspend fun run() {
        // The flag is raised first thing so the button stays disabled even during the connectivity
        // check; the finally block lowers it on every path.
        isResetLoading.value = true
        try {

            val hasInternet = NetworkUtils.hasFullInternetAccess(context)
            when {
                // This return still runs the finally block, so the loading flag is cleared while
                // the no-internet dialog stays up.
                hasInternet.not() -> { showNoInternet.value = true; return }
            }
            // Both values are trimmed before any check. For example, "  abcdef " becomes "abcdef"
            // and passes the length check, while "abc12" is 5 characters and gets the too-short
            // message.
            val newPass = newPassword.value.trim()
            val confirmPass = confirmNewPassword.value.trim()
            when {
                // The same rules as the TV reset (ResetPasswordLauncher): not blank, at least 6
                // characters, then the two must match.
                newPass.isBlank() -> {
                    showConfirmDialog.value = false
                    snackbarHostState.showSnackbar(context.getString(R.string.signup_password_required))
                    return
                }
                newPass.length < 6 -> {
                    showConfirmDialog.value = false
                    snackbarHostState.showSnackbar(context.getString(R.string.signup_password_too_short))
                    return
                }
                newPass != confirmPass -> {
                    showConfirmDialog.value = false
                    snackbarHostState.showSnackbar(context.getString(R.string.signup_passwords_do_not_match))
                    return
                }
            }
            isResetLoading.value = true
            // 1) Call reset API
            val loginApi = LoginApiProvider.provide(context)
                ?: throw Exception(context.getString(R.string.error_occurred))
            // The reset request sends the trimmed email, the token this screen was opened with and
            // the trimmed new password.
            val resetRequest = ForgotPasswordResetRequest(email = email.trim(), resetToken = resetToken, pwdHash = newPass)
            // A null provider above and any exception thrown by this call both reach the outer
            // catch, which shows the generic error_occurred snackbar.
            val resetResp = loginApi.forgotPasswordReset(resetRequest)
            when {
                // The reset counts as done only when result equals "Success" ignoring case and
                // code is 200. Anything else goes to the last branch, which shows the server's
                // message.
                resetResp.result.equals("Success", ignoreCase = true) && resetResp.code == 200 -> {
                    // 2) Immediately log in using email + newPassword
                    val tokenStore = TokenStore(context)
                    val apiToken = tokenStore.getApiToken()
                    when {
                        // Without a stored API token the device login cannot be authorised, so the
                        // reset is reported as successful and the screen goes back instead.
                        apiToken.isNullOrEmpty() -> {
                            // Can't auto login because no api token; show success message and go back
                            showConfirmDialog.value = true
                            snackbarHostState.showSnackbar(context.getString(R.string.login_success))
                            // showSnackbar suspends until the message is dismissed or times out,
                            // and this adds a further second before onBack. The loading flag stays
                            // raised for that whole time.
                            delay(1000L)
                            onBack()
                            return
                        }
                    }
                    val deviceInfo = DeviceInfoProvider(context).getDeviceInfo()
                    // The login body pairs the new credentials with a full device description. The
                    // RAM text loses its "MB" unit, so "2048 MB" is sent as "2048".
                    val loginRequest = LoginDeviceRequest(
                        login = LoginCredentials(emailAddress = email.trim(), pwdHash = newPass),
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
                            timeZone = deviceInfo.timeZone,
                        )
                    )

                    // A network or parsing failure of the login call falls back to the same "reset
                    // succeeded, go back" path rather than reaching the outer catch.
                    val loginResp = try {
                        loginApi.loginDeviceUser(authorization = context.getString(R.string.bearer_prefix, apiToken), request = loginRequest)
                    } catch (e: Exception) {
                        // Login request could not complete: still treat reset as success
                        showConfirmDialog.value = true
                        snackbarHostState.showSnackbar(context.getString(R.string.login_success))
                        delay(1000L)
                        onBack()
                        return
                    }
                    when {
                        loginResp.result.equals("Success", ignoreCase = true) && loginResp.code == 200 -> {
                            // Save refresh token and password
                            val keyStore = SmartifyKeyStore(context)
                            // The refresh token is stored only when the response includes one. The
                            // password and the playback restrictions are saved on every successful
                            // login.
                            loginResp.refresh_token?.let { keyStore.saveRefreshToken(it) }
                            keyStore.saveUserPassword(newPass)
                            PlaybackAccess.save(context, loginResp.restrictions)
                            // Every stored user is first marked logged out, so that after the
                            // update or insert below only this email is active. Each stored user
                            // needs a non-null id; a null id throws into the outer catch.
                            val userDao = UserDao(context)

                            // Mark all users as inactive first
                            userDao.getAllUsers().forEach { existingUser ->
                                userDao.updateUserLoginStatus(existingUser.id!!, false)
                            }

                            // Check if this email already exists in database
                            val existingUser = userDao.getUserByEmail(email.trim())
                            // An existing row for the email keeps its other fields and only gets
                            // the new device token and the logged-in flag. Otherwise a new row is
                            // created, and a missing device_token is saved as an empty string in
                            // both cases.
                            when {
                                existingUser != null -> {
                                    // Update existing user with new device token and mark active
                                    val updatedUser = existingUser.copy(
                                        loginToken = loginResp.device_token ?: "",
                                        isLoggedIn = true
                                    )
                                    userDao.updateUser(updatedUser)
                                }
                                else -> {
                                    // Create new user
                                    val sessionUser = User(
                                        email = email.trim(),
                                        loginToken = loginResp.device_token ?: "",
                                        isLoggedIn = true
                                    )
                                    userDao.insertUser(sessionUser)
                                }
                            }
                            // Success -> show success snackbar and report success

                            showConfirmDialog.value = true
                            // The snackbar runs in its own coroutine, so onResetSuccess is called
                            // at once instead of after the message is dismissed.
                            scope.launch {
                                snackbarHostState.showSnackbar(context.getString(R.string.login_success))
                            }
                            onResetSuccess()
                            return
                        }
                        else -> {
                            // Try to handle 403 device limit
                            when {
                                // A device-limit refusal is recognised only by result "Error"
                                // ignoring case together with code 403. Every other failed login
                                // is reported as a successful reset.
                                loginResp.result.equals("Error", ignoreCase = true) && loginResp.code == 403 -> {
                                    val deviceList: List<DeviceSummary> = try {
                                        when {
                                            // device_list arrives as a JSON string. A null or
                                            // blank value, or any parse failure, including a null
                                            // parse result caught through the !!, yields an empty
                                            // list.
                                            loginResp.device_list.isNullOrBlank() -> emptyList()
                                            else -> {
                                                val gson = Gson()
                                                gson.fromJson<List<DeviceSummary>>(loginResp.device_list, object : TypeToken<List<DeviceSummary>>() {}.type)!!
                                            }
                                        }
                                    } catch (e: Exception) { emptyList() }
                                    when {
                                        // Only a non-empty list opens the device-limit overlay;
                                        // the screen then sends removals with these devices'
                                        // tokens.
                                        deviceList.isNotEmpty() -> {
                                            currentDevices.value = deviceList
                                            showDeviceLimit.value = true
                                            showConfirmDialog.value = false
                                            snackbarHostState.showSnackbar(context.getString(R.string.error_device_limit_exceeded))
                                            return
                                        }
                                        else -> {
                                            // Unexpected - show success and go back
                                            showConfirmDialog.value = true
                                            snackbarHostState.showSnackbar(context.getString(R.string.login_success))
                                            delay(1000L)
                                            onBack()
                                            return
                                        }
                                    }
                                }
                                else -> {
                                    // Login failed for other reasons: still treat reset as success
                                    showConfirmDialog.value = true
                                    snackbarHostState.showSnackbar(context.getString(R.string.login_success))
                                    delay(1000L)
                                    onBack()
                                    return
                                }
                            }
                        }
                    }
                }
                else -> {
                    // The snackbar shows the server's own message when present, otherwise the
                    // generic error string, in ErrorColor because this flag is now false.
                    showConfirmDialog.value = false
                    snackbarHostState.showSnackbar(resetResp.message ?: context.getString(R.string.error_generic))
                    return
                }
            }
        } catch (e: Exception) {
            // Any exception not handled above, including a missing login API, a failed reset call
            // or a database error, ends here with one generic message.
            showConfirmDialog.value = false
            snackbarHostState.showSnackbar(context.getString(R.string.error_occurred))
        } finally {
            // Running in finally, this clears the spinner and the blocking dialog after every
            // return, exception or normal finish.
            isResetLoading.value = false
        }
    }
}
