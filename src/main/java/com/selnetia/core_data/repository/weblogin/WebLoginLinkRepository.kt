/*
 * Requests a short-lived web login link from the backend for the signed-in app user. issue gathers
 * credentials from the user database, key store and device info, and builds one Retrofit client
 * per distinct HTTPS base URL. It makes sure an API token exists, then posts to each endpoint in
 * turn until one answers with a status outside 5xx. A single 401 triggers one token refresh and a
 * full retry across the endpoints. The final response becomes Success only if the body and the
 * returned link pass strict checks; every other outcome is Failure carrying the HTTP code.
 */
package com.selnetia.core_data.repository.weblogin

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.selnetia.core_data.api.internal.authentication.AuthenticationRepository
import com.selnetia.core_data.api.internal.authentication.TokenStore
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.preferences.ApiAddressStore
import com.selnetia.core_data.preferences.SmartifyKeyStore
import com.selnetia.core_data.util.DeviceInfoProvider
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

class WebLoginLinkRepository(context: Context) {

    /**
     * Failure has a null httpCode when no response was obtained: no usable endpoint, a failed
     * token fetch, or every endpoint throwing. SessionUnavailable means some credential is
     * missing.
     */
    sealed class IssueResult {
        data class Success(
            val loginUrl: String,
            val expiresInSeconds: Int
        ) : IssueResult()

        data class Failure(
            val httpCode: Int? = null
        ) : IssueResult()

        object SessionUnavailable : IssueResult()
    }

    private data class AppCredentials(
        val email: String,
        val refreshToken: String,
        val deviceToken: String,
        val deviceIdentifier: String
    )

    /**
     * Completed may still hold a 5xx response; NetworkFailure means every endpoint threw an
     * IOException.
     */
    private sealed class ApiAttempt {
        data class Completed(val response: Response<IssueResponse>) : ApiAttempt()
        object NetworkFailure : ApiAttempt()
    }

    private interface WebLoginLinkApi {
        @POST("api/app/web-login-links/issue")
        suspend fun issue(
            @Header("Authorization") authorization: String,
            @Header("X-Smartify-Email") email: String,
            @Header("X-Smartify-Refresh-Token") refreshToken: String,
            @Header("X-Smartify-Device-Token") deviceToken: String,
            @Header("X-Smartify-Device-Identifier") deviceIdentifier: String,
            @Body request: IssueRequest,
        ): Response<IssueResponse>
    }

    private data class IssueRequest(
        @SerializedName("culture") val culture: String
    )

    private data class IssueResponse(
        @SerializedName("success") val success: Boolean = false,
        @SerializedName("code") val code: Int = 0,
        @SerializedName("loginUrl") val loginUrl: String? = null,
        @SerializedName("expiresInSeconds") val expiresInSeconds: Int? = null
    )

    private val appContext = context.applicationContext
    private val gson = Gson()
    private val tokenStore = TokenStore(appContext)
    private val authenticationRepository = AuthenticationRepository(appContext)
    /**
     * One client is shared by every Retrofit instance built in createSecureApis, so the timeouts
     * apply to each endpoint attempt.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    suspend fun issue(culture: String): IssueResult = withContext(Dispatchers.IO) {
        val credentials = readCredentials() ?: return@withContext IssueResult.SessionUnavailable
        val apis = createSecureApis()
        if (apis.isEmpty()) return@withContext IssueResult.Failure()

        // Re-reads the store on each call so a token saved by fetchToken is picked up; a blank
        // token counts as missing.
        fun currentToken(): String? = tokenStore.getApiToken()
            ?.trim()
            ?.ifEmpty { null }

        var token = currentToken()
        // A fetch happens here only when nothing is stored; an expired stored token is caught
        // later by the 401 branch.
        if (token == null) {
            val tokenFetched = authenticationRepository.fetchToken()
            if (!tokenFetched) return@withContext IssueResult.Failure()
            token = currentToken() ?: return@withContext IssueResult.Failure()
        }

        var apiAttempt = callIssueEndpoint(apis, credentials, token, culture)
        // Only one refresh is attempted. If the refresh fails or yields no token, the original 401
        // response is mapped, giving Failure(401).
        if (apiAttempt is ApiAttempt.Completed && apiAttempt.response.code() == 401) {
            if (authenticationRepository.fetchToken()) {
                val refreshedToken = currentToken()
                if (refreshedToken != null) {
                    apiAttempt = callIssueEndpoint(apis, credentials, refreshedToken, culture)
                }
            }
        }

        when (apiAttempt) {
            ApiAttempt.NetworkFailure -> IssueResult.Failure()
            is ApiAttempt.Completed -> mapResponse(apiAttempt.response)
        }
    }

    /**
     * Returns null, and so SessionUnavailable, when there is no logged-in user or the refresh
     * token, login token or device identifier is blank. The email is trimmed but not checked for
     * emptiness.
     */
    private fun readCredentials(): AppCredentials? {
        val connectedUser = UserDao(appContext).getLoggedInUser() ?: return null
        val refreshToken = SmartifyKeyStore(appContext).getRefreshToken()
            ?.trim()
            ?.ifEmpty { null }
            ?: return null
        val deviceToken = connectedUser.loginToken
            .trim()
            .ifEmpty { null }
            ?: return null
        val deviceIdentifier = DeviceInfoProvider(appContext).getDeviceInfo().deviceIdentifier
            .trim()
            .ifEmpty { null }
            ?: return null

        return AppCredentials(
            email = connectedUser.email.trim(),
            refreshToken = refreshToken,
            deviceToken = deviceToken,
            deviceIdentifier = deviceIdentifier,
        )
    }

    private suspend fun callIssueEndpoint(
        apis: List<WebLoginLinkApi>,
        credentials: AppCredentials,
        apiToken: String,
        culture: String
    ): ApiAttempt {
        var lastResponse: Response<IssueResponse>? = null

        // Endpoints are tried in list order, so the primary address goes first.
        for (api in apis) {
            try {
                val response = api.issue(
                    authorization = "Bearer $apiToken",
                    email = credentials.email,
                    refreshToken = credentials.refreshToken,
                    deviceToken = credentials.deviceToken,
                    deviceIdentifier = credentials.deviceIdentifier,
                    request = IssueRequest(culture = culture),
                )
                lastResponse = response
                // A 2xx or 4xx answer ends the loop at once; a 5xx moves on. For example, primary
                // 503 and secondary IOException give Completed(503).
                if (response.code() !in 500..599) {
                    return ApiAttempt.Completed(response)
                }
            } catch (_: IOException) {
                // Try the next configured HTTPS endpoint.
            }
        }

        // Yields NetworkFailure only when no endpoint returned any response.
        return lastResponse?.let(ApiAttempt::Completed) ?: ApiAttempt.NetworkFailure
    }

    private fun createSecureApis(): List<WebLoginLinkApi> {
        val apiStore = ApiAddressStore(appContext)
        return listOf(apiStore.getPrimaryApi() ?: "https://api.primary-backend.example/", apiStore.getSecondaryApi())
            .mapNotNull(::normalizeHttpsBaseUrl)
            .distinct()
            .map { baseUrl ->
                Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(WebLoginLinkApi::class.java)
            }
    }

    /**
     * Retrofit needs a base URL ending in a slash, so trailing slashes are collapsed to one.
     * Candidates that fail to parse, are not https or lack a host return null.
     */
    private fun normalizeHttpsBaseUrl(candidate: String?): String? {
        val trimmed = candidate?.trim()?.ifEmpty { null } ?: return null
        val uri = runCatching { Uri.parse(trimmed) }.getOrNull() ?: return null
        if (!uri.scheme.equals("https", ignoreCase = true) || uri.host.isNullOrBlank()) return null
        return "${trimmed.trimEnd('/')}/"
    }

    private fun mapResponse(response: Response<IssueResponse>): IssueResult {
        val body = response.body()
        if (
            response.isSuccessful &&
            body != null &&
            body.success &&
            body.code == 200
        ) {
            val loginUrl = body.loginUrl?.trim()?.takeIf(::isTrustedLoginUrl)
            // Clamps the lifetime: 0 becomes 1 and 3600 becomes 900. A missing value leaves
            // expiresIn null, which causes Failure.
            val expiresIn = body.expiresInSeconds?.coerceIn(1, MAX_LINK_LIFETIME_SECONDS)
            if (loginUrl != null && expiresIn != null) {
                return IssueResult.Success(loginUrl, expiresIn)
            }
        }
        // Also reached on HTTP 200 when the body flag, code, URL or lifetime fails its check.
        return IssueResult.Failure(response.code())
    }

    /**
     * Accepts only an https URL whose host matches WEB_HOST ignoring case, with exactly two path
     * segments, the last being qr-login, and a fragment matching LOGIN_TOKEN_PATTERN.
     */
    private fun isTrustedLoginUrl(candidate: String): Boolean {
        val uri = runCatching { Uri.parse(candidate) }.getOrNull() ?: return false
        val fragment = uri.fragment
        return uri.scheme.equals("https", ignoreCase = true) &&
            uri.host.equals(WEB_HOST, ignoreCase = true) &&
            fragment != null &&
            LOGIN_TOKEN_PATTERN.matches(fragment) &&
            uri.pathSegments.size == 2 &&
            uri.pathSegments.last() == "qr-login"
    }

    private companion object {
        const val WEB_HOST = "login-portal.example"
        const val MAX_LINK_LIFETIME_SECONDS = 900

        /**
         * Exactly 43 characters drawn from letters, digits, underscore and hyphen; any other
         * length or character rejects the link.
         */
        val LOGIN_TOKEN_PATTERN = Regex("^[A-Za-z0-9_-]{43}$")
    }
}
