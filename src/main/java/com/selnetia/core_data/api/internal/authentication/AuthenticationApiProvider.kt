package com.selnetia.core_data.api.internal.authentication

import android.content.Context
import com.selnetia.core_data.preferences.ApiAddressStore
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Provides the AuthenticationApi Retrofit client, trying the primary
 * base URL first and the secondary one if building the client fails.
 */
object AuthenticationApiProvider {

    /**
     * Returns null when neither address is stored or neither builds.
     */
    fun provide(context: Context): AuthenticationApi? {
        val api = ApiAddressStore(context)
        val baseUrls = listOfNotNull(api.getPrimaryApi(), api.getSecondaryApi())

        for (baseUrl in baseUrls) {
            try {
                // Building makes no request, so the secondary URL is used only when the primary is
                // rejected here, never after a failed call.
                val retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                return retrofit.create(AuthenticationApi::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }
}
