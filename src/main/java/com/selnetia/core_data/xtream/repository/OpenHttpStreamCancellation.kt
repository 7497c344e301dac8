/*
 * Wraps an OkHttp Call as a function whose invocation cancels that call.
 */
package com.selnetia.core_data.xtream.repository

import okhttp3.Call

internal class OpenHttpStreamCancellation(private val call: Call) : () -> Unit {
    override fun invoke() {
        call.cancel()
    }
}
