/*
 * Parses any string as a Uri, with no scheme or format check.
 */
package app.uri

import android.net.Uri
import coil3.request.Options as MapContext

internal class StringUriMapper : Mapper<String, Uri> {
    override fun map(
        data: String,
        options: MapContext,
    ): Uri? = Uri.parse(data)
}
