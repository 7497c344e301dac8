package com.selnetia.core_data.api.internal.login

import android.content.Context
import android.util.Log
import com.selnetia.core_data.preferences.ApiAddressStore
import com.selnetia.core_data.util.DeviceInfoProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object LoginApiProvider {

    private const val TAG = "LoginApiProvider"

    fun provide(context: Context): LoginApi? {

        val store = ApiAddressStore(context)
        val deviceInfo = DeviceInfoProvider(context)

        val primary = store.getPrimaryApi()
        val secondary = store.getSecondaryApi()

        if (primary == null || secondary == null) return null

        // Check if device is TV
        val isTV = deviceInfo.isTv()

        // Build priority list
        val urls = if (isTV) {
            // TV → an http:// secondary address goes first
            if (secondary.startsWith("http://"))
                listOf(secondary, primary)   // http first
            else
                listOf(primary, secondary)
        } else {
            // Non-TV normal order: primary → secondary
            listOf(primary, secondary)
        }

        val client = OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            // A call the first address cannot reach is sent again to the other one
            .addInterceptor(SecondaryAddressInterceptor(urls))
            .build()

        // Try both baseUrls

        for (baseUrl in urls) {
            try {
                val api = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(LoginApi::class.java)
                Log.d(TAG, "Trying API: $baseUrl")
                return api   // ✔ First successfully built API
            } catch (e: Exception) {
                Log.e(TAG, "Failed to connect to $baseUrl: ${e.message}")
            }
        }
        return null
    }
}
