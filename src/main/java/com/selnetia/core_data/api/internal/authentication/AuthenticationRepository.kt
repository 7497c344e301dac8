package com.selnetia.core_data.api.internal.authentication

import android.content.Context
import com.selnetia.core_data.util.DeviceInfoProvider

/**
 * Repository to handle token generation and storage.
 */
class AuthenticationRepository(private val context: Context) {
    
    /**
     * Fetches a new token from the API and stores it in TokenStore.
     * Returns true on success, false on failure.
     */
    suspend fun fetchToken(): Boolean {
        val infoProvider = DeviceInfoProvider(context)
        val info = infoProvider.getDeviceInfo()
        
        val request = AuthenticationTokenRequest(
            deviceIdentifier = info.deviceIdentifier,
            deviceFingerprint = info.deviceFingerprint
        )
        
        // A null client means no usable base URL, so no request is sent.
        val api = AuthenticationApiProvider.provide(context)
        if (api == null) return false
        
        // Any failure in the request or in parsing returns false and leaves the stored token
        // unchanged; expires is never stored.
        return try {
            val response = api.generateToken(request)
            val store = TokenStore(context)
            store.saveApiToken(response.token)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
