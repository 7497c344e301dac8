package com.selnetia.core_data.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import java.net.InetSocketAddress
import java.net.Socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object NetworkUtils {

    /** Attempts a TCP connection to the address within the timeout; returns whether it succeeded. */
    private fun trySocketConnect(address: InetSocketAddress, timeoutMs: Int): Boolean {
        return try {
            // use closes the socket whether or not the connect succeeds. Any exception, including
            // a timeout, returns false.
            Socket().use { it.connect(address, timeoutMs) }
            true
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Performs a lightweight active check for internet connectivity.
     * Uses a socket connection to an IP address (no DNS lookup).
     * Tries Google DNS (8.8.8.8) with one retry - returns true if either attempt succeeds.
     */
    suspend fun isInternetAvailable(): Boolean = withContext(Dispatchers.IO) {
        // A run or a test on a closed machine points the probe at a local port through the
        // system property "smartify.connectivity.probe" (host:port).
        val probe = System.getProperty("smartify.connectivity.probe")
        val target = if (probe == null) InetSocketAddress("8.8.8.8", 53)
            else InetSocketAddress(probe.substringBeforeLast(':'), probe.substringAfterLast(':').toInt())
        val timeoutMs = 5000

        // In the worst case this takes about 11 seconds: two 5-second timeouts plus the 1-second
        // delay.
        if (trySocketConnect(target, timeoutMs)) return@withContext true

        // One retry after brief delay
        delay(1000)
        trySocketConnect(target, timeoutMs)
    }

    /**
     * Checks the connectivity service to see if the active network has internet capability.
     */
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // This returns false when there is no active network or the network has no capabilities.
        // The INTERNET capability only reflects what the system reports and opens no connection.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Performs the active socket connectivity check; the context is not used.
     */
    suspend fun hasFullInternetAccess(context: Context?): Boolean {
        // The context is ignored and may be null. The result has the same cost and retry as
        // isInternetAvailable.
        return isInternetAvailable()
    }
}
