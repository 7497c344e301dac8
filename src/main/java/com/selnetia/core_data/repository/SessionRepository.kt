/*
 * Keeps track of the signed-in session. It checks the session with the server, remembering a
 * success for a short time, and signs out by wiping the local database and credential store.
 * checkSession reads the local user and refresh token. It answers from the shared cache when the
 * same identity passed within the cache window. Otherwise it makes one remote login call at a time
 * under validationMutex, and a definitive auth failure leads into signOutInternal. Sign-out sends
 * an optional background logout built from credentials captured before wiping, then cancels
 * playlist reload jobs, clears storage under cleanupMutex and emits on sessionInvalidations. The
 * cache fields live in the companion, so every instance shares them.
 */
package com.selnetia.core_data.repository

import android.content.Context
import android.util.Log
import app.playback.PlaybackAccess
import com.selnetia.core_data.api.internal.authentication.TokenStore
import com.selnetia.core_data.api.internal.login.DeviceInfoForLogin
import com.selnetia.core_data.api.internal.login.LoginApiProvider
import com.selnetia.core_data.api.internal.login.SessionLoginCredentials
import com.selnetia.core_data.api.internal.login.SessionLoginRequest
import com.selnetia.core_data.api.internal.login.SessionLogoutRequest
import com.selnetia.core_data.database.DatabaseHelper
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.preferences.SmartifyKeyStore
import com.selnetia.core_data.repository.playlist.PlaylistAutoReloadManager
import com.selnetia.core_data.util.DeviceInfoProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class SessionRepository(context: Context) {

    companion object {
        /**
         * Guards every wipe of local storage and the later recheck after reload jobs finish, so a
         * wipe and the recheck never interleave.
         */
        internal val cleanupMutex = Mutex()
        private const val TAG                   = "SessionRepository"
        /**
         * Window in milliseconds in which a matching identity is answered as Valid without a
         * server call.
         */
        private const val VALID_SESSION_CACHE_MS = 4000L

        /**
         * Written together after a successful remote check and reset by clearLocalStorage; 0 with
         * a null identity means nothing is cached.
         */
        @Volatile private var lastValidatedAt: Long      = 0L
        @Volatile private var lastValidatedIdentity: String? = null

        /**
         * The SupervisorJob keeps one failed logout or recheck from cancelling the others, and
         * this scope is not tied to the caller, so its launches outlive the calling coroutine.
         */
        private val remoteLogoutScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        private val validationMutex = Mutex()

        /**
         * With no replay and one extra buffer slot, tryEmit never suspends; an emit with no
         * subscribers is simply dropped.
         */
        private val _sessionInvalidations = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

        val sessionInvalidations: SharedFlow<Unit> = _sessionInvalidations.asSharedFlow()

        /**
         * Negative codes and 400, 401, 403 and 405 end the session; any other non-success code
         * becomes an Error and keeps local data.
         */
        fun isDefinitiveAuthFailure(code: Int): Boolean =
            code in listOf(
                -100, -5, -4, -3, -2, -1,
                400, 401, 403, 405
            )
    }

    /**
     * The application context is held so this object does not keep a shorter-lived context alive.
     */
    private val appContext: Context = context.applicationContext

    /**
     * Holds the credentials needed for the server logout, taken before local storage is wiped.
     */
    data class LogoutSnapshot(
        val email: String,
        val refreshToken: String,
        val deviceToken: String,
        val deviceIdentifier: String,
        val apiToken: String
    )

    /**
     * Returns null if the user, refresh token, API token or device identifier is missing or blank,
     * which skips the server logout.
     */
    private fun captureLogoutSnapshot(): LogoutSnapshot? {
        val user = UserDao(appContext).getLoggedInUser() ?: return null
        val refreshToken =
            SmartifyKeyStore(appContext).getRefreshToken()
                ?.takeIf { it.isNotBlank() }
                ?: return null
        val apiToken = TokenStore(appContext).getApiToken()?.takeIf { it.isNotBlank() } ?: return null
        val deviceId =
            DeviceInfoProvider(appContext).getDeviceInfo().deviceIdentifier.takeIf { it.isNotBlank() }
                ?: return null
        /**
         * The device token slot is filled from the user's loginToken.
         */
        return LogoutSnapshot(user.email, refreshToken, user.loginToken, deviceId, apiToken)
    }

    private fun clearLocalStorage() {
        // A database failure is only logged, so the credential store and cache are still cleared
        // after it.
        runCatching { DatabaseHelper.getInstance(appContext).clearAllApplicationData() }
            .onFailure { Log.e(TAG, "Database cleanup failed", it) }
        if (!SmartifyKeyStore(appContext).clearAllImmediately()) {
            Log.w(TAG, "Credential preferences could not be committed synchronously")
        }
        // Resetting the cache stops a later checkSession from returning a cached Valid for the
        // wiped session.
        lastValidatedIdentity = null
        lastValidatedAt = 0L
    }

    /**
     * Fire-and-forget: signOut does not wait for this, and if the provider returns null the call
     * is skipped without a log.
     */
    private fun notifyServerAsync(snapshot: LogoutSnapshot) {
        remoteLogoutScope.launch {
            runCatching {
                LoginApiProvider.provide(appContext)?.logoutSession(
                    "Bearer ${snapshot.apiToken}",
                    SessionLogoutRequest(
                        snapshot.email,
                        snapshot.refreshToken,
                        snapshot.deviceToken,
                        snapshot.deviceIdentifier
                    )
                )
            }.onFailure { Log.w(TAG, "Best-effort server logout failed", it) }
        }
    }

    private suspend fun signOutInternal(
        snapshot: LogoutSnapshot?,
        notifyServer: Boolean,
        broadcastInvalidation: Boolean
    ) {
        // Launched before the wipe and works only from the snapshot, so clearing storage cannot
        // take its credentials away.
        if (notifyServer && snapshot != null) notifyServerAsync(snapshot)

        // The returned jobs may still be running after cancellation, which is why they are joined
        // below.
        val cancelledReloadJobs = PlaylistAutoReloadManager.cancelNow()

        // The invalidation is emitted inside the lock, so subscribers hear of it only after the
        // wipe has finished.
        cleanupMutex.withLock {
            clearLocalStorage()
            if (broadcastInvalidation) {
                _sessionInvalidations.tryEmit(Unit)
            }
        }

        if (cancelledReloadJobs.isNotEmpty()) {
            remoteLogoutScope.launch {
                cancelledReloadJobs.forEach { job ->
                    runCatching { job.join() }
                }
                // A cancelled reload may have written data back; clear again unless a new session exists.
                cleanupMutex.withLock {
                    // Example: if a user signed in again while the jobs were finishing, a
                    // logged-in user or refresh token now exists and the new session is left
                    // untouched.
                    if (UserDao(appContext).getLoggedInUser() == null &&
                        SmartifyKeyStore(appContext).getRefreshToken().isNullOrBlank()
                    ) {
                        clearLocalStorage()
                    }
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher. forceRemoteValidation bypasses the cache but not the mutex.
     */
    suspend fun checkSession(forceRemoteValidation: Boolean = false): SessionResult {
        return withContext(Dispatchers.IO) {
            val user = UserDao(appContext).getLoggedInUser()
            val refreshToken =
                SmartifyKeyStore(appContext).getRefreshToken()
                    ?.takeIf { it.isNotBlank() }

            // A missing user or blank token wipes local data without a server call and reports
            // Invalid with code -1.
            if (user == null || refreshToken == null) {
                signOutInternal(null, notifyServer = false, broadcastInvalidation = true)
                return@withContext SessionResult.Invalid(-1, "No active local session")
            }

            val identity = listOf(
                user.id,
                user.email,
                user.loginToken,
                refreshToken.hashCode()
            ).joinToString("|")

            // Skip the remote check if the same identity was validated a moment ago.
            if (!forceRemoteValidation && identity == lastValidatedIdentity &&
                System.currentTimeMillis() - lastValidatedAt < VALID_SESSION_CACHE_MS
            ) {
                return@withContext SessionResult.Valid
            }

            // The check is repeated inside the lock, so callers that queued behind a successful
            // validation reuse its result.
            validationMutex.withLock {
                if (!forceRemoteValidation && identity == lastValidatedIdentity &&
                    System.currentTimeMillis() - lastValidatedAt < VALID_SESSION_CACHE_MS
                ) {
                    return@withLock SessionResult.Valid
                }

                try {
                    val info = DeviceInfoProvider(appContext).getDeviceInfo()

                    val api = LoginApiProvider.provide(appContext)
                        ?: return@withLock SessionResult.Error(
                            IllegalStateException("Login API configuration is unavailable")
                        )

                    val apiToken = TokenStore(appContext).getApiToken()?.takeIf { it.isNotBlank() }
                        ?: return@withLock SessionResult.Error(
                            IllegalStateException("Application API token is unavailable")
                        )

                    val request = SessionLoginRequest(
                        SessionLoginCredentials(
                            user.email,
                            refreshToken,
                            user.loginToken,
                            info.deviceIdentifier
                        ),
                        DeviceInfoForLogin(
                            info.deviceIdentifier,
                            info.deviceType,
                            info.deviceName,
                            info.model,
                            info.manufacturer,
                            info.cpu,
                            info.ram.replace("MB", "").trim(),
                            info.resolution,
                            info.osVersion,
                            info.deviceFingerprint,
                            info.appVersionName,
                            info.deviceLanguage,
                            info.appLanguage,
                            info.timeZone
                        )
                    )

                    // Built before the request so that a definitive failure can notify the server
                    // with the same credentials.
                    val logoutSnapshot = LogoutSnapshot(
                        user.email,
                        refreshToken,
                        user.loginToken,
                        info.deviceIdentifier,
                        apiToken
                    )

                    val result = api.sessionLoginUser("Bearer $apiToken", request)

                    // Success needs both code 200 and a result of "Success", with case ignored;
                    // only then is the cache refreshed and the playback restrictions saved.
                    if (result.code == 200 && result.result.equals("Success", ignoreCase = true)) {
                        lastValidatedIdentity = identity
                        lastValidatedAt = System.currentTimeMillis()
                        PlaybackAccess.save(appContext, result.restrictions)
                        SessionResult.Valid
                    } else if (isDefinitiveAuthFailure(result.code)) {
                        // This takes cleanupMutex while validationMutex is still held.
                        signOutInternal(logoutSnapshot, notifyServer = true, broadcastInvalidation = true)
                        SessionResult.Invalid(result.code, result.message)
                    } else {
                        SessionResult.Error(
                            IllegalStateException(
                                "Session validation failed with server code ${result.code}: ${result.message}"
                            )
                        )
                    }

                } catch (e: CancellationException) {
                    // Rethrown so coroutine cancellation spreads instead of turning into an Error
                    // result.
                    throw e
                } catch (e: HttpException) {
                    // Transport and HTTP failures return Error and keep the local session, so an
                    // offline device stays signed in.
                    Log.e(TAG, "Session HTTP check failed without clearing local data", e)
                    SessionResult.Error(e)
                } catch (e: Exception) {
                    Log.e(TAG, "Session check failed without clearing local data", e)
                    SessionResult.Error(e)
                }
            }
        }
    }

    /**
     * Wipes data and broadcasts the invalidation, but never contacts the server.
     */
    suspend fun clearLocalData() {
        signOut(notifyServer = false)
    }

    /**
     * The snapshot is captured before signOutInternal wipes the credentials it reads.
     */
    suspend fun signOut(notifyServer: Boolean = true, broadcastInvalidation: Boolean = true) {
        withContext(Dispatchers.IO) {
            signOutInternal(captureLogoutSnapshot(), notifyServer, broadcastInvalidation)
        }
    }

    /**
     * Valid means the session is confirmed; Invalid means it was ended and local data wiped; Error
     * means it could not be checked and nothing was cleared.
     */
    sealed class SessionResult {
        object Valid : SessionResult()
        data class Invalid(val code: Int, val message: String?) : SessionResult()
        data class Error(val exception: Exception) : SessionResult()
    }
}
