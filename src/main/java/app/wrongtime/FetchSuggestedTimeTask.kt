/*
 * Asks the server for the current time and shows it, formatted for the device's time zone, on the
 * wrong-time screen. The API addresses are tried in turn. The first response with a usable Unix
 * timestamp becomes HH:mm and yyyy-MM-dd strings, which are written to the activity's
 * suggestedTime and suggestedDate on the main dispatcher. If every address fails, nothing is
 * written. The network calls block, so callers must run this off the main thread.
 */
package app.wrongtime

import com.selnetia.core_data.preferences.ApiAddressStore
import com.selnetia.smartifyiptvplayer.presentation.wrongtime.WrongTimeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class FetchSuggestedTimeTask(private val activity: WrongTimeActivity) {

    suspend fun fetchSuggestedTime() {
        val apiRepository = ApiAddressStore(activity)
        // The secondary address is listed first, so it is tried before the primary one.
        val apiAddresses = arrayListOf(
            apiRepository.secondaryApi,
            apiRepository.primaryApi
        )

        val timeZoneId = TimeZone.getDefault().id
        // If encoding throws, the query asks for UTC instead of the device zone.
        val encodedTimeZoneId = try {
            URLEncoder.encode(timeZoneId, "UTF-8")
        } catch (_: Exception) {
            "UTC"
        }

        // Try each API address in turn until one returns a usable time
        for (apiAddress in apiAddresses) {
            var connection: HttpURLConnection? = null
            try {
                // Trimming a trailing slash avoids a double slash, so host/ becomes
                // host/api/Public/DateTime.
                val urlString = "${apiAddress.trimEnd('/')}/api/Public/DateTime?timeZoneId=$encodedTimeZoneId"
                connection = URL(urlString).openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.connectTimeout = 5000
                connection.readTimeout = 5000

                val responseCode = connection.responseCode
                // A non-200 response skips the body and falls through to the next address.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val bufferedReader = BufferedReader(InputStreamReader(connection.inputStream, Charsets.UTF_8), 8192)
                    val jsonString = bufferedReader.use { reader ->
                        reader.readText()
                    }

                    val responseObject = JSONObject(jsonString)
                    val utcTimeObject = responseObject.optJSONObject("utcTime")
                    // A missing utcTime object or unixDate field yields -1, which sends the loop
                    // on to the next address.
                    val unixDate = utcTimeObject?.optLong("unixDate", -1L) ?: -1L

                    if (unixDate != -1L) {
                        // Converts seconds to milliseconds, for example 1700000000 becomes
                        // 1700000000000.
                        val date = Date(unixDate * 1000) // milliseconds
                        val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                        dateFormat.timeZone = TimeZone.getDefault()
                        val formattedTime = dateFormat.format(date)

                        val dateFormatLocal = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        dateFormatLocal.timeZone = TimeZone.getDefault()
                        val formattedDate = dateFormatLocal.format(date)

                        // The values are observed by the UI, so they are set on the main thread.
                        withContext(Dispatchers.Main) {
                            activity.suggestedTime.value = formattedTime
                            activity.suggestedDate.value = formattedDate
                        }
                        // Returning skips the remaining addresses, but the finally block still
                        // disconnects.
                        return
                    }
                }
            } catch (e: Exception) {
                // Timeouts, I/O errors and malformed JSON are logged, and the next address is
                // tried.
                e.printStackTrace()
            } finally {
                connection?.disconnect()
            }
        }
    }
}
