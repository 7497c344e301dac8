/*
 * Maps an OkHttp HttpUrl to its string form and never returns null.
 */
package app.uri

import okhttp3.HttpUrl
import coil3.request.Options as MapContext

internal class HttpUrlMapper : Mapper<HttpUrl, String> {
    override fun map(
        data: HttpUrl,
        options: MapContext,
    ): String? = data.toString()
}
