package com.selnetia.core_data.api.internal.login

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.UnknownHostException

/**
 * Sends a call that the first of [urls] cannot reach (no connection to it could be made, so the
 * server never got the call) again to the second address, on the same path. Building a Retrofit
 * client never contacts the server, so this is where the secondary address takes over from one
 * that is down.
 */
class SecondaryAddressInterceptor(private val urls: List<String?>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (e: IOException) {
            if (e !is ConnectException && e !is NoRouteToHostException && e !is UnknownHostException) throw e
            val first = urls.getOrNull(0)?.toHttpUrlOrNull()
            val second = urls.getOrNull(1)?.toHttpUrlOrNull()
            val url = request.url
            if (first == null || second == null || url.host != first.host || url.port != first.port) throw e
            val other = url.newBuilder().scheme(second.scheme).host(second.host).port(second.port).build()
            chain.proceed(request.newBuilder().url(other).build())
        }
    }
}
