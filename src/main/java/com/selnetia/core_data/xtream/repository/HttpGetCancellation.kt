/*
 * Adapts an OkHttp Call into a no-argument function that cancels it.
 */
package com.selnetia.core_data.xtream.repository

import okhttp3.Call

internal class HttpGetCancellation(private val call: Call) : () -> Unit {
    override fun invoke() {
        call.cancel()
    }
}
