/*
 * Wraps a Retrofit playlist service behind two base addresses, a primary and a secondary, which
 * share one OkHttp client. Each public operation hands execute two lambdas that make the same call
 * with the same four credential headers. execute runs the primary call and tries the secondary
 * only when the primary throws an IOException and the secondary address uses https. The shared
 * interceptor adds a bearer token when the request has none, then logs the method, endpoint,
 * status and which auth headers were present. getCredentialsForPlaylistSync supplies the
 * credentials for these calls and returns null unless all four values are present.
 */
package com.selnetia.core_data.api.internal.playlist

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.selnetia.core_data.api.internal.authentication.TokenStore
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.preferences.ApiAddressStore
import com.selnetia.core_data.preferences.SmartifyKeyStore
import com.selnetia.core_data.util.DeviceInfoProvider
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Both addresses and the fallback flag are read once at construction, so changes saved to
 * ApiAddressStore later only reach a new instance.
 */
internal class PlaylistApiClient(context: Context) {
    companion object {
        private const val TAG = "PlaylistApi"
    }

    /**
     * The stores and the DAO created by this class all receive the application context, not the
     * caller's context.
     */
    private val appContext = context.applicationContext
    private val tokenStore = TokenStore(appContext)
    private val apiStore = ApiAddressStore(appContext)
    private val gson = Gson()
    /**
     * A null or blank stored address falls back to the default.
     */
    private val primaryBaseUrl = normalizeBaseUrl(apiStore.getPrimaryApi()?.takeIf { it.isNotBlank() } ?: "https://ver2.playlist-api.example/")
    /**
     * The default secondary address differs from the primary only in its scheme, and with it
     * secondaryCarriesSessionSafely is false, so no fallback happens.
     */
    private val secondaryBaseUrl = normalizeBaseUrl(apiStore.getSecondaryApi()?.takeIf { it.isNotBlank() } ?: "http://ver2.playlist-api.example/")
    /**
     * The check ignores case, so an address stored with an upper-case HTTPS scheme also enables
     * the fallback in execute.
     */
    private val secondaryCarriesSessionSafely = secondaryBaseUrl.startsWith("https://", ignoreCase = true)
    /**
     * One client backs both Retrofit instances, so the timeouts, connection retries and
     * interceptor behave the same for primary and secondary calls.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .addInterceptor { chain ->
            var request = chain.request()
            // The token is read on every request, so a token saved after construction is used by
            // later calls. A missing or whitespace-only token adds no header.
            val apiToken = tokenStore.getApiToken().orEmpty().trim()
            // An Authorization header already set on the request is kept as it is.
            if (apiToken.isNotEmpty() && request.header("Authorization").isNullOrBlank()) {
                request = request.newBuilder()
                    .header("Authorization", "Bearer $apiToken")
                    .build()
            }

            // Only the scheme, host, port and encoded path are used, so query parameters stay out
            // of the log. For example, https on port 443 gets no port suffix, while http on 8080
            // gets ":8080".
            val endpoint = buildString {
                append(request.url.scheme)
                append("://")
                append(request.url.host)
                val port = request.url.port
                val defaultPort = if (
                    (request.url.scheme == "https" && port == 443) ||
                    (request.url.scheme == "http" && port == 80)
                ) {
                    ""
                } else {
                    ":$port"
                }
                append(defaultPort)
                append(request.url.encodedPath)
            }
            // This is checked after the header may have been added above, so it is true whenever a
            // token was stored or the caller set the header.
            val usesApiToken = !request.header("Authorization").isNullOrBlank()
            // True only when all four session headers are non-blank. A single missing one makes it
            // false.
            val usesPlaylistCredentials = !request.header("X-Smartify-Email").isNullOrBlank() &&
                !request.header("X-Smartify-Refresh-Token").isNullOrBlank() &&
                !request.header("X-Smartify-Device-Token").isNullOrBlank() &&
                !request.header("X-Smartify-Device-Identifier").isNullOrBlank()

            try {
                chain.proceed(request)
                    .also { response ->
                    Log.i(
                        TAG,
                        "${request.method} $endpoint -> ${response.code} apiBearer=$usesApiToken " +
                            "sessionHeaders=$usesPlaylistCredentials"
                    )
                    // peekBody copies at most 8192 bytes and leaves the original body readable for
                    // execute. If reading fails, the body becomes empty and nothing is logged.
                    if (!response.isSuccessful) {
                        val body = runCatching { response.peekBody(8_192).string() }.getOrDefault("")
                        if (body.isNotBlank()) {
                            Log.w(
                                TAG,
                                "${request.method} $endpoint -> ${response.code} body=$body"
                            )
                        }
                    }
                }
            } catch (error: IOException) {
                Log.w(
                    TAG,
                    "${request.method} $endpoint -> network failure apiBearer=$usesApiToken " +
                        "sessionHeaders=$usesPlaylistCredentials"
                )
                // The exception is rethrown unchanged so that execute receives the IOException and
                // can decide on the fallback.
                throw error
            }
        }
        .build()
    /**
     * Property initialisers run top to bottom, so these must stay below httpClient, which
     * createApi reads.
     */
    private val primary = createApi(primaryBaseUrl)
    private val secondary = createApi(secondaryBaseUrl)

    init {
        Log.i(
            TAG,
            "configured primary=$primaryBaseUrl secondary=$secondaryBaseUrl " +
                "secureSecondary=$secondaryCarriesSessionSafely"
        )
    }

    private fun createApi(baseUrl: String): PlaylistApi {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(PlaylistApi::class.java)
    }

    /**
     * clazz is needed because T is erased at run time and Gson must be told which type to parse an
     * error body into. HTTP error statuses are not exceptions here, so a 500 from the primary is
     * returned as it is and never triggers the fallback.
     */
    private suspend fun <T> execute(
        clazz: Class<T>,
        primaryCall: suspend () -> Response<T>,
        secondaryCall: suspend () -> Response<T>
    ): PlaylistApiResult<T> {
        val response = try {
            primaryCall()
        } catch (error: IOException) {
            // Retry on the secondary host only when it is served over HTTPS.
            if (!secondaryCarriesSessionSafely) throw error
            try {
                secondaryCall()
            } catch (fallbackError: IOException) {
                // The primary failure is attached as suppressed, so the thrown exception carries
                // both causes.
                fallbackError.addSuppressed(error)
                throw fallbackError
            }
        }
        // A successful body is used as it is. Otherwise the error body is parsed as the same type
        // T and closed afterwards. A missing body or a parse failure gives null. For example, a
        // 404 with a JSON error object yields httpCode 404 and a T filled from that object.
        val body = response.body() ?: response.errorBody()?.use { errorBody ->
            runCatching { gson.fromJson(errorBody.charStream(), clazz) }.getOrNull()
        }
        return PlaylistApiResult(httpCode = response.code(), body = body)
    }

    /**
     * includeDeleted defaults to true, so deleted playlists are returned unless the caller passes
     * false.
     */
    suspend fun getAppPlaylists(
        credentials: PlaylistApiCredentials,
        includeDeleted: Boolean = true
    ): PlaylistApiResult<PlaylistListResponse> {
        return execute(
            clazz = PlaylistListResponse::class.java,
            primaryCall = {
                primary.getAppPlaylists(
                    email = credentials.email,
                    refreshToken = credentials.refreshToken,
                    deviceToken = credentials.deviceToken,
                    deviceIdentifier = credentials.deviceIdentifier,
                    includeDeleted = includeDeleted
                )
            },
            secondaryCall = {
                secondary.getAppPlaylists(
                    email = credentials.email,
                    refreshToken = credentials.refreshToken,
                    deviceToken = credentials.deviceToken,
                    deviceIdentifier = credentials.deviceIdentifier,
                    includeDeleted = includeDeleted
                )
            }
        )
    }

    /**
     * The request object is passed unchanged to both hosts, so a retry on the secondary sends the
     * same payload.
     */
    suspend fun checkAppPlaylistSync(
        credentials: PlaylistApiCredentials,
        request: PlaylistCheckRequest
    ): PlaylistApiResult<PlaylistCheckResponse> {
        return execute(
            clazz = PlaylistCheckResponse::class.java,
            primaryCall = {
                primary.checkAppPlaylistSync(
                    email = credentials.email,
                    refreshToken = credentials.refreshToken,
                    deviceToken = credentials.deviceToken,
                    deviceIdentifier = credentials.deviceIdentifier,
                    request = request
                )
            },
            secondaryCall = {
                secondary.checkAppPlaylistSync(
                    email = credentials.email,
                    refreshToken = credentials.refreshToken,
                    deviceToken = credentials.deviceToken,
                    deviceIdentifier = credentials.deviceIdentifier,
                    request = request
                )
            }
        )
    }

    /**
     * If the primary throws an IOException after the server already handled the create, the
     * secondary call sends the same request a second time.
     */
    suspend fun createAppPlaylist(
        credentials: PlaylistApiCredentials,
        request: PlaylistCreateRequest
    ): PlaylistApiResult<PlaylistOperationResponse> {
        return execute(
            clazz = PlaylistOperationResponse::class.java,
            primaryCall = {
                primary.createAppPlaylist(
                    email = credentials.email,
                    refreshToken = credentials.refreshToken,
                    deviceToken = credentials.deviceToken,
                    deviceIdentifier = credentials.deviceIdentifier,
                    request = request
                )
            },
            secondaryCall = {
                secondary.createAppPlaylist(
                    email = credentials.email,
                    refreshToken = credentials.refreshToken,
                    deviceToken = credentials.deviceToken,
                    deviceIdentifier = credentials.deviceIdentifier,
                    request = request
                )
            }
        )
    }

    suspend fun updateAppPlaylist(
        credentials: PlaylistApiCredentials,
        request: PlaylistUpdateRequest
    ): PlaylistApiResult<PlaylistOperationResponse> {
        return execute(
            clazz = PlaylistOperationResponse::class.java,
            primaryCall = {
                primary.updateAppPlaylist(
                    email = credentials.email,
                    refreshToken = credentials.refreshToken,
                    deviceToken = credentials.deviceToken,
                    deviceIdentifier = credentials.deviceIdentifier,
                    request = request
                )
            },
            secondaryCall = {
                secondary.updateAppPlaylist(
                    email = credentials.email,
                    refreshToken = credentials.refreshToken,
                    deviceToken = credentials.deviceToken,
                    deviceIdentifier = credentials.deviceIdentifier,
                    request = request
                )
            }
        )
    }

    /**
     * Only request.playlistToken is passed to the service.
     */
    suspend fun deleteAppPlaylist(
        credentials: PlaylistApiCredentials,
        request: PlaylistDeleteRequest
    ): PlaylistApiResult<PlaylistOperationResponse> {
        return execute(
            clazz = PlaylistOperationResponse::class.java,
            primaryCall = {
                primary.deleteAppPlaylist(
                    email = credentials.email,
                    refreshToken = credentials.refreshToken,
                    deviceToken = credentials.deviceToken,
                    deviceIdentifier = credentials.deviceIdentifier,
                    playlistToken = request.playlistToken
                )
            },
            secondaryCall = {
                secondary.deleteAppPlaylist(
                    email = credentials.email,
                    refreshToken = credentials.refreshToken,
                    deviceToken = credentials.deviceToken,
                    deviceIdentifier = credentials.deviceIdentifier,
                    playlistToken = request.playlistToken
                )
            }
        )
    }

    /**
     * This returns the same response type as the write operations, and includeDeleted again
     * defaults to true.
     */
    suspend fun getAppPlaylistByToken(
        credentials: PlaylistApiCredentials,
        playlistToken: String,
        includeDeleted: Boolean = true
    ): PlaylistApiResult<PlaylistOperationResponse> {
        return execute(
            clazz = PlaylistOperationResponse::class.java,
            primaryCall = {
                primary.getAppPlaylistByToken(
                    email = credentials.email,
                    refreshToken = credentials.refreshToken,
                    deviceToken = credentials.deviceToken,
                    deviceIdentifier = credentials.deviceIdentifier,
                    playlistToken = playlistToken,
                    includeDeleted = includeDeleted
                )
            },
            secondaryCall = {
                secondary.getAppPlaylistByToken(
                    email = credentials.email,
                    refreshToken = credentials.refreshToken,
                    deviceToken = credentials.deviceToken,
                    deviceIdentifier = credentials.deviceIdentifier,
                    playlistToken = playlistToken,
                    includeDeleted = includeDeleted
                )
            }
        )
    }

    /**
     * The four X-Smartify values of the logged-in device session, read as WebLoginLinkRepository
     * reads them; null when any of them is missing. The session itself comes from login, so no
     * device is registered here whatever [allowDeviceRegistration] says.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getCredentialsForPlaylistSync(allowDeviceRegistration: Boolean): PlaylistApiCredentials? {
        // The steps return null at the first missing value, in this order: logged-in user, refresh
        // token, login token, device identifier.
        val user = UserDao(appContext).getLoggedInUser() ?: return null
        // trim followed by ifEmpty turns a whitespace-only stored token into null, so it counts as
        // missing.
        val refreshToken = SmartifyKeyStore(appContext).getRefreshToken()?.trim()?.ifEmpty { null } ?: return null
        val deviceToken = user.loginToken.trim().ifEmpty { null } ?: return null
        val deviceIdentifier = DeviceInfoProvider(appContext).getDeviceInfo().deviceIdentifier.trim().ifEmpty { null }
            ?: return null
        // The email is trimmed but not checked, so an empty email still yields credentials.
        return PlaylistApiCredentials(user.email.trim(), refreshToken, deviceToken, deviceIdentifier)
    }

    /**
     * Retrofit requires a base URL that ends in a slash. For example, " host/api// " becomes
     * "host/api/", and "host/api" becomes "host/api/".
     */
    private fun normalizeBaseUrl(raw: String): String {
        return "${raw.trim().trimEnd('/')}/"
    }
}
