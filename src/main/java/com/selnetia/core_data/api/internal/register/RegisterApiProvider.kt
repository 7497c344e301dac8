package com.selnetia.core_data.api.internal.register

import android.content.Context
import com.selnetia.core_data.api.internal.login.SecondaryAddressInterceptor
import com.selnetia.core_data.preferences.ApiAddressStore
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RegisterApiProvider {

    /**
     * Returns a client for the first address Retrofit accepts, or null if both are rejected.
     */
    fun provide(context: Context): RegisterApi? {
        val store = ApiAddressStore(context)
        val apis = listOf(store.getPrimaryApi(), store.getSecondaryApi())

        // Moves on to the secondary when building throws, for example on a malformed base URL;
        // a call the primary cannot reach goes to the secondary through the interceptor.
        for (baseUrl in apis) {
            try {
                val retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(OkHttpClient.Builder().addInterceptor(SecondaryAddressInterceptor(apis)).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()

                return retrofit.create(RegisterApi::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }
}
