package com.selnetia.core_data.api.internal.register

import android.content.Context
import com.selnetia.core_data.preferences.ApiAddressStore
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RegisterApiProvider {

    /**
     * Returns a client for the first address Retrofit accepts, or null if both are rejected.
     */
    fun provide(context: Context): RegisterApi? {
        val store = ApiAddressStore(context)
        val apis = listOf(store.getPrimaryApi(), store.getSecondaryApi())

        // Moves on to the secondary only when building throws, for example on a malformed base
        // URL. A later failed request never triggers it.
        for (baseUrl in apis) {
            try {
                val retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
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
