package com.selnetia.core_data.api.internal.authentication

import android.content.Context
import com.selnetia.core_data.api.internal.login.SecondaryAddressInterceptor
import com.selnetia.core_data.preferences.ApiAddressStore
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Provides the AuthenticationApi Retrofit client, trying the primary
 * base URL first and the secondary one if building the client fails or a call cannot reach it.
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
                // Building makes no request: the interceptor sends a call the primary cannot
                // reach to the secondary.
                val retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(OkHttpClient.Builder().addInterceptor(SecondaryAddressInterceptor(baseUrls)).build())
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
