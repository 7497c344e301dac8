/*
 * Checks whether the device clock is within ten minutes of a server's UTC time. It asks the
 * primary API base first and the secondary second, sending the device time zone id as a query
 * parameter. It stops at the first JSON reply that carries a Unix timestamp. All network work runs
 * on the IO dispatcher, and any failure to get a usable timestamp yields ConnectionError.
 */
package com.selnetia.core_data.util

import android.content.Context
import android.util.Log
import com.selnetia.core_data.preferences.ApiAddressStore
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.TimeZone
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object SystemTimeUtils {
    private const val TAG = "SystemTimeUtils"
    /**
     * 600,000 ms; a difference of exactly this much still counts as Correct, because the check
     * below is strictly greater-than.
     */
    private const val ALLOWED_DIFF_MILLIS = 10 * 60 * 1000 // 10 دقیقه
    private const val TIMEOUT_MS = 5_000

    enum class SystemTimeCheckResult {
        Correct,
        Incorrect,
        ConnectionError
    }

    suspend fun checkSystemTimeDifference(
        context: Context,
    ): SystemTimeCheckResult = withContext(Dispatchers.IO) {
        val apiStore = ApiAddressStore(context)
        val primary = apiStore.primaryApi
        val secondary = apiStore.secondaryApi
        // Both addresses are required, even though the secondary is only used as a fallback.
        if (primary == null || secondary == null) {
            Log.e(TAG, "❌ Primary or Secondary API is null")
            return@withContext SystemTimeCheckResult.ConnectionError
        }

        val tz = TimeZone.getDefault().id
        // If encoding fails, "UTC" is sent instead of the device zone.
        val encodedTz = try {
            URLEncoder.encode(tz, "UTF-8")
        } catch (_: Exception) {
            // اگر به هر دلیل fail شد، از UTC استفاده کن
            "UTC"
        }

        val urls = listOf(
            primary.trimEnd('/') + "/api/Public/DateTime?timeZoneId=$encodedTz",
            secondary.trimEnd('/') + "/api/Public/DateTime?timeZoneId=$encodedTz",
        )

        // A thrown exception, a non-200 status or a missing timestamp all fall through to the next
        // URL.
        for (url in urls) {
            var conn: HttpURLConnection? = null
            try {
                conn = (URL(url).openConnection() as HttpURLConnection).apply {
                    connectTimeout = TIMEOUT_MS
                    readTimeout = TIMEOUT_MS
                    requestMethod = "GET"
                    setRequestProperty("Accept", "application/json")
                }


                conn.connect()

                if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                    val body = readInputStreamFully(conn.inputStream)
                    val json = JSONObject(body)

                    val utcTime = json.optJSONObject("utcTime")
                    // -1 marks a reply where utcTime or its unixDate is absent.
                    val unixSeconds = utcTime?.optLong("unixDate", -1L) ?: -1L

                    if (unixSeconds != -1L) {
                        // The server sends seconds, so this converts to ms. For example, server
                        // 1,000 s against system 1,700,000 ms gives a diff of 700,000, which is
                        // above 600,000, so the result is Incorrect.
                        val serverMillis = unixSeconds * 1000L
                        val systemMillis = System.currentTimeMillis()
                        val diff = abs(systemMillis - serverMillis)

                        Log.d(TAG, "✅ Server UTC Millis: $serverMillis")
                        Log.d(TAG, "✅ System UTC Millis: $systemMillis")
                        Log.d(TAG, "✅ Time Difference: ${diff / 1000} seconds")

                        return@withContext if (diff > ALLOWED_DIFF_MILLIS) {
                            Log.w(TAG, "⏰ ساعت سیستم بیش از 10 دقیقه اختلاف دارد.")
                            SystemTimeCheckResult.Incorrect
                        } else {
                            Log.d(TAG, "✅ ساعت سیستم دقیق است.")
                            SystemTimeCheckResult.Correct
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "❌ Error connecting to $url: ${e.message}")
            } finally {
                // This runs on the return path too, so the connection is released before the
                // result leaves.
                conn?.disconnect()
            }
        }

        // Reached only when neither URL produced a usable timestamp.
        return@withContext SystemTimeCheckResult.ConnectionError
    }

    /**
     * Reads the whole body as UTF-8 text and closes the stream afterwards.
     */
    internal fun readInputStreamFully(stream: InputStream): String =
        stream.bufferedReader().use { it.readText() }
}
