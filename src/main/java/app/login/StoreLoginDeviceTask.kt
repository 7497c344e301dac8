/*
 * Saves the result of a device login. It stores the refresh token (only when one is present), the
 * password and the playback restrictions. Then it marks every stored user as logged out and
 * updates or inserts the user for this email as logged in with the device token. It returns
 * whatever the final update or insert call returns.
 */
package app.login

import android.content.Context
import app.playback.PlaybackAccess
import com.selnetia.core_data.api.internal.login.LoginDeviceResponse
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.User
import com.selnetia.core_data.preferences.SmartifyKeyStore
import kotlinx.coroutines.CoroutineScope

class StoreLoginDeviceTask(private val context: Context, private val response: LoginDeviceResponse, private val password: String, private val email: String) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(coroutineScope: CoroutineScope): Any {
        val keyStore = SmartifyKeyStore(context)
        response.refresh_token?.let { keyStore.saveRefreshToken(it) }
        keyStore.saveUserPassword(password)
        PlaybackAccess.save(context, response.restrictions)
        val credentialRepository = UserDao(context)
        // The email is trimmed for both the lookup and the insert, so stray spaces cannot create a
        // second record.
        val existingUser = credentialRepository.getUserByEmail(email.trim())
        val allUsers = credentialRepository.getAllUsers()
        // Every stored user must have a non-null id, or this loop throws. Clearing runs before the
        // write below, so the target user's logged-in flag is not reset afterwards.
        for (other in allUsers) credentialRepository.updateUserLoginStatus(other.id!!, false)
        return if (existingUser != null) {
            // existingUser was read before the clearing loop, but copy sets isLoggedIn explicitly,
            // so that stale value is overwritten.
            credentialRepository.updateUser(existingUser.copy(loginToken = response.device_token ?: "", isLoggedIn = true))
        } else {
            credentialRepository.insertUser(User(email = email.trim(), loginToken = response.device_token ?: "", isLoggedIn = true))
        }
    }
}
