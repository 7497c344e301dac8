/*
 * Declares the Retrofit endpoints for app version and mode checks, forgot-password, device counts,
 * login, news, device list, logout, heartbeat and device removal. Every call is a POST with a JSON
 * body. Only loginDeviceUser, getDeviceList, logoutSession, sessionLoginUser and removeDevice take
 * an Authorization header, so the version, mode, forgot-password, device count, news and heartbeat
 * calls go without one. Paths beginning with a slash resolve from the host root and drop any path
 * in the base URL, while getDeviceCounts and loginDeviceUser resolve relative to the base URL.
 */
package com.selnetia.core_data.api.internal.login

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Each method is a suspend function that returns the decoded reply or throws, either on a
 * non-success HTTP status or on a network error. Retrofit sends Authorization values exactly as
 * the caller passes them, so any scheme prefix must already be part of the string.
 */
interface LoginApi {

    // ---------------------------------------------------
    // 1️⃣ App Version Check
    // ---------------------------------------------------
    @POST("/api/Users/app/version/check")
    suspend fun checkAppVersion(
        @Body request: AppVersionCheckRequest
    ): AppVersionCheckResponse
    // ---------------------------------------------------
    // 1.5️⃣ App Mode Check
    // ---------------------------------------------------
    @POST("/api/Users/app/mode/check")
    suspend fun checkAppMode(
        @Body request: AppModeRequest
    ): AppModeResponse

    // ---------------------------------------------------
    // 1.6️⃣ Forgot Password – Request code
    // ---------------------------------------------------
    @POST("/api/Users/app/auth/forgot-password/request")
    suspend fun forgotPasswordRequest(
        @Body request: ForgotPasswordRequest
    ): ForgotPasswordResponse

    /**
     * Verify call: posts the email and code, and its reply may carry a reset token with a lifetime
     * in seconds.
     */
    @POST("/api/Users/app/auth/forgot-password/verify")
    suspend fun forgotPasswordVerify(
        @Body request: ForgotPasswordVerifyRequest
    ): ForgotPasswordVerifyResponse

    /**
     * Reset call: posts the email, the reset token and pwdHash, and needs no Authorization header.
     * It returns the same LoginDeviceResponse type as loginDeviceUser and sessionLoginUser, so one
     * handler can read all three replies.
     */
    @POST("/api/Users/app/auth/forgot-password/reset")
    suspend fun forgotPasswordReset(
        @Body request: ForgotPasswordResetRequest
    ): LoginDeviceResponse

    // ---------------------------------------------------
    // 2️⃣ Device Count API (no auth)
    // ---------------------------------------------------
    @POST("api/Users/device/users/devices/counts")
    suspend fun getDeviceCounts(
        @Body request: DeviceCountRequest
    ): DeviceCountResponse

    // ---------------------------------------------------
    // 3️⃣ Full Login API (requires Authorization header)
    // ---------------------------------------------------
    @POST("api/Users/device/login/user")
    suspend fun loginDeviceUser(
        @Header("Authorization") authorization: String,
        @Body request: LoginDeviceRequest
    ): LoginDeviceResponse

    // ---------------------------------------------------
    // 4️⃣ News List API (no auth)
    // ---------------------------------------------------
    @POST("/api/Users/app/news/list")
    suspend fun getNewsList(
        @Body request: NewsRequest
    ): NewsResponse

    // ---------------------------------------------------
    // 5️⃣ Device List API (requires Authorization header)
    // ---------------------------------------------------
    @POST("/api/Users/device/list")
    suspend fun getDeviceList(
        @Header("Authorization") authorization: String,
        @Body request: DeviceListRequest
    ): DeviceListResponse

    // ---------------------------------------------------
    // 6️⃣ Session Logout API
    // ---------------------------------------------------
    @POST("/api/Users/device/logout/sessionlogout")
    suspend fun logoutSession(
        @Header("Authorization") authorization: String,
        @Body request: SessionLogoutRequest
    ): BaseApiResponse

    // Session Login
    @POST("/api/Users/device/login/sessionlogin")
    suspend fun sessionLoginUser(
        @Header("Authorization") authorization: String,
        @Body request: SessionLoginRequest
    ): LoginDeviceResponse

    // Heartbeat
    @POST("/api/Users/device/heartbeat")
    suspend fun sendHeartbeat(
        @Body request: HeartbeatRequest
    ): BaseApiResponse

    // Remove Device
    @POST("/api/Users/device/remove")
    suspend fun removeDevice(
        @Header("Authorization") authorization: String,
        @Body request: RemoveDeviceRequest
    ): BaseApiResponse
}
